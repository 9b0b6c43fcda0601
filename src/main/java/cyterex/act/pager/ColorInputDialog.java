/*
 * Dialog where the user types a hex colour, sees it live in a preview view, and hands it to a
 * Listener when the button is pressed. afterTextChanged keeps selectedColor current on every edit
 * and the button only reads it, so whatever parsed last is what gets reported.
 */
package cyterex.act.pager;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import cyterex.act.R;

public final class ColorInputDialog extends AppCompatDialog {

    Listener listener;
    int selectedColor = 0;

    View colorPreview;

    public ColorInputDialog(Context context){
        super(context);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_smali_to_color);
        colorPreview = findViewById(R.id.dialog_smali_to_colorLayout);
        setTitle(R.string.dialog_smali_to_color_judul);
        findViewById(R.id.tombol_jatuh_target).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 doubles as "nothing valid entered", so a typed 0x0 (fully transparent black)
                // is never reported; the dialog closes either way.
                if(listener!=null && selectedColor!=0)
                    listener.onColorEntered(selectedColor);

                ColorInputDialog.this.dismiss();
            }
        });

        final EditText text = (EditText) findViewById(R.id.dialog_smali_to_colorEditText);
        text.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editableText) {
                String s = editableText.toString();
                // Text that is not a colour leaves none to report.
                selectedColor = 0;
                // Needs at least three characters with an "0x" somewhere in them; anything else
                // turns the text red and leaves the preview on its last valid colour.
                if (s == null || s.isEmpty() || !(s.length() > 2) || !s.contains("0x")) {
                    text.setTextColor(Color.RED);
                    return;
                }

                try{
                    // Integer.decode reads "0x1F" as 31 but throws for values above 0x7FFFFFFF
                    // such as "0xFF000000", and for text like "a0x1"; both land in the catch.
                    selectedColor = Integer.decode(s);
                    colorPreview.setBackgroundColor(selectedColor);
                    text.setTextColor(Color.BLACK);
                }catch(Exception e){text.setTextColor(Color.RED);}
            }
        });
    }

    public interface Listener {

        public void onColorEntered(int color);
    }
}
