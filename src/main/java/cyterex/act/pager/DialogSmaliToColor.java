/*
 * A dialog where the user types a colour as a hex literal. On every edit, a text watcher decodes
 * it, previews it as the dialog background, colours the text black for valid input or red for
 * invalid, and keeps the value in warnaHasil. The confirm button passes that value to the
 * OnWarnaDidapat listener, if one is set, and closes the dialog.
 */
package cyterex.act.pager;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import cyterex.act.R;

public class DialogSmaliToColor extends Dialog {
	/**
	 * Zero means no valid colour has been typed, so a typed 0x0 is also treated as no colour.
	 */
	private int warnaHasil = 0;
	private OnWarnaDidapat listener;

	public void setOnWarnaDidapat(OnWarnaDidapat listener) {
		this.listener = listener;
	}

	/**
	 * Interface ini sebagai agen bagi Converter.java untuk mengambil warna
	 * yang didapat dari interaksi user dengan dialog ini.
	 */
	public interface OnWarnaDidapat {
		void warnaDidapat(int warna);
	}

	public DialogSmaliToColor(Context context) {
		super(context);
		setUp();
	}

	private void setUp() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.dialog_smali_to_color, null, false);
		setContentView(view);
		setTitle(R.string.dialog_smali_to_color_judul);
		view.findViewById(R.id.tombol_jatuh_target).setOnClickListener(
				new ConfirmColorClickListener());
		final EditText editText = (EditText) view
				.findViewById(R.id.dialog_smali_to_colorEditText);
		editText.addTextChangedListener(new HexColorTextWatcher(view, editText));
	}

	class ConfirmColorClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// The dialog always closes, and the listener is called only when it is set and a
			// non-zero colour was decoded.
			if (listener != null && warnaHasil != 0)
				listener.warnaDidapat(warnaHasil);
			dismiss();
		}
	}

	class HexColorTextWatcher implements TextWatcher {

		private final View view;
		private final EditText editText;

		HexColorTextWatcher(View view, EditText editText) {
			this.view = view;
			this.editText = editText;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String teks = s.toString();
			// Text that is not a colour leaves none to pass on.
			warnaHasil = 0;
			// Input must be longer than two characters and contain "0x", so "0x" alone turns red.
			// "0x7F00FF00" passes and decodes to 2130771712, while "12 0x" passes this check but
			// fails decoding below.
			if (teks == null || teks.isEmpty() || teks.length() <= 2
					|| !teks.contains("0x")) {
				editText.setTextColor(Color.RED);
				return;
			}
			try {
				int warnaDesimal = Integer.decode(teks);
				warnaHasil = warnaDesimal;
				// The whole content view takes the colour as a live preview, alpha included.
				view.setBackgroundColor(warnaDesimal);
				editText.setTextColor(Color.BLACK);
			} catch (Exception e) {
				editText.setTextColor(Color.RED);
			}
		}
	}

}
