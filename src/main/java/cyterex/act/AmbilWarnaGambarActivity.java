package cyterex.act;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import cyterex.act.pager.PictureColorPicker;
import cyterex.act.pengambilwarnagambar.KoordinatorLayout;

/**
 * Pengambil warna dari gambar. Tanpa extra, pengguna memilih gambar dulu; dengan PATH_KEY file itu
 * yang dibuka. Piksel di bawah garis silang adalah warnanya, dan OK mengembalikannya bersama path
 * dan posisi list yang diterima.
 */
public class AmbilWarnaGambarActivity extends AppCompatActivity implements
		KoordinatorLayout.OnKoordinatImageViewBerubahListener, View.OnClickListener {
	private static final int KODE_PILIH_GAMBAR = 1;

	private Bitmap gambar;
	private String path;
	private int warna = Color.WHITE;
	private View pratinjau;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pengambil_warna_gambar);
		((KoordinatorLayout) findViewById(R.id.activity_pengambil_warna_gambar_KoordinatorLayout))
				.setOnKoordinatImageViewBerubahListener(this);
		pratinjau = findViewById(R.id.activity_pengambil_warna_gambar_View_warna);
		findViewById(R.id.activity_pengambil_warna_gambar_Button_ok).setOnClickListener(this);
		String pathDiberikan = getIntent().getStringExtra(PictureColorPicker.PATH_KEY);
		if (pathDiberikan != null) {
			tampilkanGambar(pathDiberikan);
		} else if (savedInstanceState == null) {
			Intent pilih = new Intent(Intent.ACTION_GET_CONTENT);
			pilih.setType("image/*");
			startActivityForResult(pilih, KODE_PILIH_GAMBAR);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != KODE_PILIH_GAMBAR)
			return;
		if (resultCode == RESULT_OK && data != null && data.getData() != null)
			tampilkanGambar(getPath(data.getData()));
		else
			finish();
	}

	/**
	 * Path dari Uri: path-nya sendiri untuk file://, kolom DATA MediaStore untuk content://.
	 */
	private String getPath(Uri uri) {
		if ("file".equals(uri.getScheme()))
			return uri.getPath();
		String hasil = null;
		Cursor cursor = getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst())
				hasil = cursor.getString(0);
			cursor.close();
		}
		return hasil;
	}

	/**
	 * Gambar ditampilkan seukuran pikselnya; yang tidak bisa dibaca menutup activity tanpa hasil.
	 */
	private void tampilkanGambar(String pathGambar) {
		gambar = pathGambar == null ? null : BitmapFactory.decodeFile(pathGambar);
		if (gambar == null) {
			finish();
			return;
		}
		path = pathGambar;
		((ImageView) findViewById(R.id.activity_pengambil_warna_gambar_ImageView)).setImageBitmap(gambar);
	}

	@Override
	public void onImageKoordinatBerubah(float x, float y) {
		if (gambar == null || x < 0 || y < 0 || x >= gambar.getWidth() || y >= gambar.getHeight())
			return;
		warna = gambar.getPixel((int) x, (int) y);
		pratinjau.setBackgroundColor(warna);
	}

	@Override
	public void onClick(View v) {
		if (gambar == null)
			return;
		Intent hasil = new Intent();
		hasil.putExtra("key_warna_hasil", warna);
		hasil.putExtra(PictureColorPicker.PATH_KEY, path);
		hasil.putExtra(PictureColorPicker.POSISI_LIST_KEY,
				getIntent().getIntExtra(PictureColorPicker.POSISI_LIST_KEY, -1));
		setResult(RESULT_OK, hasil);
		finish();
	}
}
