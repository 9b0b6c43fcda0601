package cyterex.act;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.SeekBar;

/**
 * Pengambil warna ARGB: satu SeekBar untuk alpha, merah, hijau dan biru, pratinjau, dan tombol OK.
 * Warna yang dipilih ditaruh di WARNA_HASIL dan hasilnya RESULT_OK; Back tidak OK.
 */
public class AmbilWarnaActivity extends AppCompatActivity implements
		SeekBar.OnSeekBarChangeListener, View.OnClickListener {
	/**
	 * Dibaca Converter setelah RESULT_OK.
	 */
	public static int WARNA_HASIL;

	private SeekBar sbAlpha, sbMerah, sbHijau, sbBiru;
	private View pratinjau;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ambil_warna);
		sbAlpha = ambilSeekBar(R.id.activity_ambil_warna_SeekBar_alpha);
		sbMerah = ambilSeekBar(R.id.activity_ambil_warna_SeekBar_merah);
		sbHijau = ambilSeekBar(R.id.activity_ambil_warna_SeekBar_hijau);
		sbBiru = ambilSeekBar(R.id.activity_ambil_warna_SeekBar_biru);
		pratinjau = findViewById(R.id.activity_ambil_warna_View_pratinjau);
		findViewById(R.id.activity_ambil_warna_Button_ok).setOnClickListener(this);
		pratinjau.setBackgroundColor(getWarna());
	}

	private SeekBar ambilSeekBar(int id) {
		SeekBar sb = (SeekBar) findViewById(id);
		sb.setOnSeekBarChangeListener(this);
		return sb;
	}

	private int getWarna() {
		return Color.argb(sbAlpha.getProgress(), sbMerah.getProgress(), sbHijau.getProgress(),
				sbBiru.getProgress());
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		pratinjau.setBackgroundColor(getWarna());
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onClick(View v) {
		WARNA_HASIL = getWarna();
		setResult(RESULT_OK);
		finish();
	}
}
