/*
 * Shows a splash overlay in a fixed order. Shortly after the view is created, ViewBinder looks up
 * the views and setUpAnimasi fades in the logo, name and credit. At the same time it slides six
 * letter views in from the right edge, one after another, into a centred row. When the letter
 * sequence ends, AnimationEndListener starts LinkTypingTask. That task types a link into tvLink
 * one character at a time through LinkTextUpdater and, when done, removes this fragment from its
 * manager. The fields are shared between these steps and are filled in only when ViewBinder runs.
 */
package cyterex.act;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

/**
 * <p>SPLASH</p>
 * Tampilan layar imut pada urutan pertama kali apl dinyalakan.
 * Disertakan animasi ceria.
 */
public class SplashFragment extends Fragment {	
	
    View iv, tvS0, tvT, tvA, tvY, tvO, tvS1, frame, poweredBy;
    TextView namaApp, tvLink;
    /**
     * Text the typing task last produced. LinkTextUpdater shows whatever value this holds when it
     * runs on the UI thread, not the value at posting time.
     */
    String linkText = "";
    
    AnimatorSet animSetAwal;
    AnimatorSet animSetStayos;
        
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View view = inflater.inflate(R.layout.splash, container, false);
    	return view;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
	    super.onViewCreated(view, savedInstanceState);
	    //-Ambil view dan mulai animasi setelah jeda singkat.
	    new Handler().postDelayed(new ViewBinder(view), 100);
    }
    
	/**
	 * Runs 100 ms after onViewCreated. The delay gives layout a chance to measure the views,
	 * because setUpAnimasi reads their widths, which are zero before layout.
	 */
	private class ViewBinder implements Runnable{
		private final View view;
		
		ViewBinder(View v) {
			view = v;
		}
	
		@Override
		public void run() {
		  	iv = view.findViewById(R.id.splash_ImageView);	    
		   	namaApp = (TextView) view.findViewById(R.id.splash_tv_namaApp);
		   	tvLink = (TextView) view.findViewById(R.id.splash_tv_link);
		    poweredBy = view.findViewById(R.id.splash_tv_poweredby);
		    	    
		   	tvS0 = view.findViewById(R.id.splash_tv_S0);
		   	tvT = view.findViewById(R.id.splash_tv_t);
		   	tvA = view.findViewById(R.id.splash_tv_a);
		   	tvY = view.findViewById(R.id.splash_tv_y);
		   	tvO = view.findViewById(R.id.splash_tv_O);
		   	tvS1 = view.findViewById(R.id.splash_tv_S1);	    
		   	frame = view.findViewById(R.id.splash_FrameLayout);
		    	
		   	setUpAnimasi();
		}	
	}
	
	/**
	 * Animasi bermodal ObjectAnimator
	 */
	private void setUpAnimasi(){
		// The three fades play together for one second, while the letter sequence below starts at
		// the same moment.
		AccelerateInterpolator accelerate = new AccelerateInterpolator();    
		ObjectAnimator animAlphaAwal = ObjectAnimator.ofFloat(iv, View.ALPHA, 0.05f, 1f); 
		animAlphaAwal.setInterpolator(accelerate);
		animAlphaAwal.setDuration(1000);
		ObjectAnimator animAlphaNamaApp = ObjectAnimator.ofFloat(namaApp, View.ALPHA, 0, 1f);
		animAlphaNamaApp.setDuration(1000);
		animAlphaNamaApp.setInterpolator(accelerate);
		ObjectAnimator animAlphaPoweredBy = ObjectAnimator.ofFloat(poweredBy, View.ALPHA, 0, 1f);
		animAlphaPoweredBy.setDuration(1000);
		animAlphaPoweredBy.setInterpolator(accelerate);	    
	    
		animSetAwal = new AnimatorSet();
		animSetAwal.playTogether(animAlphaAwal, animAlphaNamaApp, animAlphaPoweredBy);
		animSetAwal.start();
	    
	    	//-------------------------
	    	//-Animasi huruf masuk dari kanan
	    	//-------------------------
		int totalKanan = frame.getWidth();
	    	int lebarHurufS0 = tvS0.getWidth();
	    	int lebarHurufT = tvT.getWidth();
	    	int lebarHurufA = tvA.getWidth();
	    	int lebarHurufY = tvY.getWidth();
	    	int lebarHurufO = tvO.getWidth();
	    	int lebarHurufS1 = tvS1.getWidth();	    	
		// Centres the row: the six letter widths plus 13 px of gaps (2+2+2+5+2) are subtracted
		// from the frame width and halved. For example, a 600 px frame with 40 px letters gives
		// (600-253)/2 = 173, then T at 215, A at 257, Y at 299, O at 344 (the 5 px gap) and S1 at
		// 386.
		int lebarAwalS0 = (totalKanan-(lebarHurufS0 + lebarHurufT + lebarHurufA + lebarHurufY + lebarHurufO + lebarHurufS1 + 13) ) / 2;
	    	int lebarAwalT = lebarAwalS0 + lebarHurufS0 + 2;
		int lebarAwalA = lebarAwalT + lebarHurufT + 2;
		int lebarAwalY = lebarAwalA + lebarHurufA + 2;
		int lebarAwalO = lebarAwalY + lebarHurufY + 5;
		int lebarAwalS1 = lebarAwalO + lebarHurufO + 2;
		DecelerateInterpolator decelerate = new DecelerateInterpolator();

		// One alpha holder is shared by all six animators, so every letter fades from 0 to 1 while
		// it slides.
		PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1f);
		// Each letter starts at the frame's right edge (X = totalKanan) and decelerates to its
		// computed left position.
		PropertyValuesHolder translateS0 = PropertyValuesHolder.ofFloat(View.X, totalKanan, lebarAwalS0);
		ObjectAnimator animS0 = ObjectAnimator.ofPropertyValuesHolder(tvS0, alpha, translateS0);
		animS0.setInterpolator(decelerate);
		PropertyValuesHolder translateT = PropertyValuesHolder.ofFloat(View.X, totalKanan, lebarAwalT);
		ObjectAnimator animT = ObjectAnimator.ofPropertyValuesHolder(tvT, alpha, translateT);
		animT.setInterpolator(decelerate);
		PropertyValuesHolder translateA = PropertyValuesHolder.ofFloat(View.X, totalKanan, lebarAwalA);
		ObjectAnimator animA = ObjectAnimator.ofPropertyValuesHolder(tvA, alpha, translateA);
		animA.setInterpolator(decelerate);
		PropertyValuesHolder translateY = PropertyValuesHolder.ofFloat(View.X, totalKanan, lebarAwalY);
		ObjectAnimator animY = ObjectAnimator.ofPropertyValuesHolder(tvY, alpha, translateY);
		animY.setInterpolator(decelerate);
		PropertyValuesHolder translateO = PropertyValuesHolder.ofFloat(View.X, totalKanan, lebarAwalO);
		ObjectAnimator animO = ObjectAnimator.ofPropertyValuesHolder(tvO, alpha, translateO);
		animO.setInterpolator(decelerate);
		PropertyValuesHolder translateS1 = PropertyValuesHolder.ofFloat(View.X, totalKanan, lebarAwalS1);
		ObjectAnimator animS1 = ObjectAnimator.ofPropertyValuesHolder(tvS1, alpha, translateS1);
		animS1.setInterpolator(decelerate);
		
		animSetStayos = new AnimatorSet();
		// Played one after another, so each letter begins only after the previous one has arrived.
		animSetStayos.playSequentially(animS0, animT, animA, animY, animO, animS1);
		animSetStayos.start();
		// The listener is attached right after start(). It only needs the end event, which comes
		// later.
		animSetStayos.addListener(new AnimationEndListener());
	}
	
	/**
	 * AsyncTask untuk animasi typewriter 
	 * @param link yang mau ditampilkan
	 * @param run Runnable yang akan diposkan ke view
	 */
	private class LinkTypingTask extends AsyncTask<Void, Void, Void>{

		private final String link;
		private final Runnable run;
		
		LinkTypingTask(String lnk, Runnable r){
			link = lnk;
			run  = r;
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			// For "abc" the text becomes "a|", then "ab|", then "abc". The bar acts as a cursor
			// and is left off the final step. An empty link skips the loop, and the splash is
			// removed at once.
			int a, panjang = link.length();
			for(a=0;a<panjang;a++){
				linkText = link.substring(0, a+1);
				if(a!=panjang-1){
					linkText = new StringBuffer().append(linkText).append('|').toString();
				}
				// The background thread cannot touch the TextView, so each step is posted to run
				// on the UI thread, followed by a 150 ms pause per character.
				tvLink.post(run);
				try {
					Thread.sleep(150);
				} catch (InterruptedException e) {}
			}			
			return null;
		}	

		/**
		 * Link sudah selesai diketik: splash ditutup.
		 */
		@Override
		protected void onPostExecute(Void result) {
			// isAdded() guards against a fragment that was already detached.
			// commitAllowingStateLoss lets the removal go through even if the activity has saved
			// its state.
			if (isAdded())
				getFragmentManager().beginTransaction().remove(SplashFragment.this)
						.commitAllowingStateLoss();
		}
	}

	/**
	 * Listener pemicu animasi link 
	 */
	private class AnimationEndListener extends AnimatorListenerAdapter{
		@Override
		public void onAnimationEnd(Animator animation) {
			// Chains the typing step to the end of the letter sequence, so the link appears only
			// after S1 has landed.
			jalankanAnimasiLink();
		}	
	}
	
	private void jalankanAnimasiLink(){
	    String link = "www.rom.example";
	    LinkTextUpdater updater = new LinkTextUpdater();
	    new LinkTypingTask(link, updater).execute();
	}
	
	/**
	 * Menuliskan teks sementara ke view
	 */
	private class LinkTextUpdater implements Runnable{
		@Override
		public void run() {
			// Reads the shared linkText at run time. If posts queue up, several of them may show
			// the same latest text.
			tvLink.setText(linkText);
		}	
	}
}
