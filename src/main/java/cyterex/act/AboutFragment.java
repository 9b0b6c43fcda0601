/*
 * Builds the app's about screen: it colours each letter of the app name at random, shows the
 * version line, wires two cards to open web links and loads a profile photo. Two background jobs
 * start from onViewCreated. A plain thread slowly scrolls the ScrollView down by posting
 * AutoScrollStep to the UI thread and stops once the shared posisi reaches maksimal. An AsyncTask
 * downloads a bitmap and hands it to the ImageView on the UI thread. Touches on the root view are
 * swallowed so they never reach views underneath.
 */
package cyterex.act;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.binaryfork.spanny.Spanny;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.params.BasicHttpParams;

/** 
 * =====
 * ABOUT 
 * =====
 * Tampilan halaman info aplikasi.
 */
public class AboutFragment extends Fragment implements View.OnClickListener {
    
    private static final String TAG = AboutFragment.class.getName();
    private static final boolean DEBUG = false;
    
    /**
     * Shared scroll state. posisi is written by AutoScrollStep on the UI thread. maksimal is set
     * once by AutoScrollTask. The loop in AutoScrollTask compares the two to know when to stop.
     */
    private int posisi = 0;
    private int maksimal = 0;
    private ScrollView sv;
    
    /**
     * One Runnable instance is reused for every post, so the scroll loop allocates nothing per
     * step.
     */
    private Runnable runnable = new AutoScrollStep();
    private ImageView ivPhoto;
    private String cacheFoto;
    private String tempFile;    

    @Override
    public void onCreate(Bundle savedInstanceState) {	
	    super.onCreate(savedInstanceState);
	    // Both paths point into the app's private cache directory, which getActivity() only
	    // provides once the fragment is attached.
	    File cacheDir = getActivity().getCacheDir();
	    String path = cacheDir.getAbsolutePath();	    
	    cacheFoto = new StringBuffer()
	    		.append(path)
	    		.append("/fotoFb")
	    		.toString();
	    tempFile = new StringBuffer()
	    		.append(path)
	    		.append("/tempFotoFb")
	    		.toString();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    return inflater.inflate(R.layout.about, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
	    // Returning true from this listener consumes every touch that falls on the root view, so
	    // it cannot pass through to views below the fragment.
	    view.setOnTouchListener(new ConsumeTouchListener());
	    super.onViewCreated(view, savedInstanceState);
	    
	    TextView tvAbout = (TextView) view.findViewById(R.id.about_tv_app_name);	    
	    CharSequence text = tvAbout.getText();
	    Spanny span = new Spanny();
	    Random random = new Random();
	    // Each character becomes its own single-letter span, which lets every letter get an
	    // independent colour.
	    for(int a=0;a<text.length();a++){
	        String huruf = new String(new char[]{text.charAt(a)});
	        // 0xff000000 is a negative int, so the product lies in (-16777216, 0]. Most results
	        // therefore land in 0xFF000000..0xFFFFFFFF: fully opaque with random RGB. For example,
	        // 0.5 gives -8388608, which is 0xFF800000.
	        ForegroundColorSpan color = new ForegroundColorSpan((int) (random.nextFloat()*0xff000000));
	        span.append(huruf, color);
	    }
	    
	    tvAbout.setText(span);

	    Resources res = getResources();
	    TextView tvVersi = (TextView) view.findViewById(R.id.about_tv_versi);
	    // Joins the version label, a space and the version value into one line, e.g. "Version" + "
	    // " + "1.0".
	    String ver = new StringBuffer()
	    		.append(res.getString(R.string.version))
	    		.append(" ")
	    		.toString();	    
	    tvVersi.setText(new StringBuffer()
	    		.append(ver)
	    		.append(res.getString(R.string.versi))
	    		.toString());
	    
	    ivPhoto    = (ImageView) view.findViewById(R.id.about_image_photo);
	    sv         = (ScrollView) view.findViewById(R.id.about_ScrollView);	    
	    // sv must be assigned before this call, because the scroll thread reads it after its
	    // initial delay.
	    jalankanText();	    
	    view.findViewById(R.id.about_Card_blog).setOnClickListener(this);	
	    view.findViewById(R.id.about_Card_fb).setOnClickListener(this);
	    
	    //-load profile photo
	    loadFotoProfil();
    }
    
    
    private void jalankanText(){
	    new Thread(new AutoScrollTask()).start();
    }
    
    
    private void loadFotoProfil(){       
        ProfilePhotoTask task = new ProfilePhotoTask();
        task.execute();    
    }
    
    
    /**
     * Only the two cards registered in onViewCreated arrive here. Any other id falls through the
     * switch and does nothing.
     */
    @Override
    public void onClick(View v) {
	    switch (v.getId()) {	    
	    case R.id.about_Card_blog:	    
	        bukaLink("http://tutorial.example/android-color-tool.html");
		    break;
	    case R.id.about_Card_fb:
	        bukaLink("https://facebook.com/example.user");
		    break;
	    }
    }

    private void bukaLink(String link){
    	   Uri uri = Uri.parse(link);
    	   Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    	   // FLAG_ACTIVITY_NEW_TASK opens the link in the handling app's own task instead of
    	   // stacking it on this one.
    	   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	   startActivity(intent);
    }
    
    
    /**
     * Helper class untuk auto scrolling.<br>
     * Prinsip kerja: Runnable dikirim ke handler dari ScrollView untuk mengubah scrollY-nya
     * di UI-Thread.
     */
    private class AutoScrollStep implements Runnable {

	    @Override
	    public void run() {
		    // Moves the view down by one pixel. Because this runs on the UI thread via sv.post,
		    // touching the view here is allowed.
		    sv.smoothScrollBy(0, 1);
		    // Records the actual offset after the scroll, so the loop stops once the view can
		    // scroll no further.
		    posisi = sv.getScrollY();
	    }	    
    }
    
    
    /**
     * Membuang semua touch pada view utama.
     */
    private class ConsumeTouchListener implements View.OnTouchListener{

	    @Override
	    public boolean onTouch(View v, MotionEvent event) {		
		    return true;
	    }	    
    }
    
    
    /**
     * Menggulir ScrollView perlahan sampai ke bawah.
     */
    private class AutoScrollTask implements Runnable {

	    @Override
	    public void run() {
    		try {
    		    // Waits two seconds before scrolling so the user can read the top first, and so
    		    // layout has given the views real heights.
    		    Thread.sleep(2000);
    		} catch (InterruptedException e) {}
    		// This is the scrollable distance. For example, content 1500 px tall in a 1000 px
    		// viewport gives 500. Content shorter than the viewport would be negative, so it is
    		// clamped to 0 and the loop never runs.
    		maksimal = sv.getChildAt(0).getHeight() - sv.getHeight();
    		if(maksimal<0){ maksimal = 0; }
    
    		// Posts one 1 px step every 50 ms. For a distance of 500 px that is roughly 500 posts,
    		// about 25 seconds.
    		while(posisi < maksimal){
        		sv.post(runnable);
        		try {
        		    Thread.sleep(50);
        		} catch (InterruptedException e) {}	    
    		}	    	    
	    }
    }
    
        
    /** 
     * ------------------
     * PROFILE PHOTO task 
     * ------------------
     * Download foto profil dari Facebook.     
     */
    private class ProfilePhotoTask extends AsyncTask<Void, Void, Bitmap>{
        
        
        @Override
        protected Bitmap doInBackground(Void... params) {        	
        	String url  ="https://graph.facebook.com/example.user/picture?width=9999&height=9999";
        	
        	Bitmap bitmap;
            // The client is created per download and closed in the finally block. This also
            // happens on the early null return for a non-200 status.
            AndroidHttpClient client = AndroidHttpClient.newInstance(ivPhoto.getContext().getPackageName());
            try{
    	        HttpGet httpGet = new HttpGet(url);   
    	        BasicHttpParams httpParams = new BasicHttpParams();
    	        // Redirects are followed, so a picture URL that answers with a redirect still
    	        // yields the image bytes.
    	        HttpClientParams.setRedirecting(httpParams,true);
    	        
    	        httpGet.setParams(httpParams);
                HttpResponse response = client.execute(httpGet);             
                if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                    return null;
                }
                InputStream in = response.getEntity().getContent();
            	BufferedInputStream bis = new BufferedInputStream(in);
            	// decodeStream returns null when the bytes are not a decodable image. That null
            	// flows through to onPostExecute like a failed download.
            	bitmap = BitmapFactory.decodeStream(bis);
                in.close();
            } catch (Exception e) {
                // Any network or stream error becomes a null result instead of crashing the
                // background thread.
                bitmap = null;
            }finally{
                client.close();
            }
            
            return bitmap;
        }     
        
    	//update Imageview
        @Override
        protected void onPostExecute(Bitmap result) {	    
            // A null result leaves whatever image the layout already shows.
            if(result!=null){
        	    ivPhoto.setImageBitmap(result);
            }
        }
    }
}
