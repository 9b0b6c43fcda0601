package cyterex.act;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import cyterex.act.pager.CustomViewPager;
import cyterex.act.pager.PagerAdapter;
import cyterex.act.pager.SlidingTabLayout;

/**
 * Layar utama: tab di atas pager tiga halaman, splash saat mulai, dan About dari menu.
 */
public class MainActivity extends AppCompatActivity {
	/**
	 * Android lama (sebelum 3.0, API 11): widget melewati animasinya dan Converter memakai dialog
	 * pilihan.
	 */
	public static boolean ANDROID_LAMA = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;

	public CustomViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		pager = (CustomViewPager) findViewById(R.id.main_pager);
		pager.setAdapter(new PagerAdapter(getSupportFragmentManager(),
				getResources().getStringArray(R.array.nama_tab)));
		((SlidingTabLayout) findViewById(R.id.main_SlidingTabLayout)).setViewPager(pager);
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction()
					.add(R.id.main_FrameLayout, new SplashFragment()).commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.main_menu_about) {
			// Di atas tab; tombol Back menutupnya lagi.
			getSupportFragmentManager().beginTransaction()
					.add(R.id.main_FrameLayout, new AboutFragment()).addToBackStack(null).commit();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
