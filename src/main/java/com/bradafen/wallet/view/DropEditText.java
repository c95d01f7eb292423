/*
 * Builds a horizontal row from a read-only EditText, which takes the width left over, and an arrow
 * label. Taps on the field, the arrow or the row all go to onClick. The first tap creates a modal
 * ListPopupWindow anchored to the row, and later taps reuse it. setAdapter must be called before a
 * tap can open anything, and it can swap adapters later. onItemClick copies the first TextView
 * found in the picked row into the field, dismisses the popup and then reports the position.
 */
package com.bradafen.wallet.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

/**
 * A read-only text field with a drop-down list: a tap opens the list, a picked row's text goes
 * into the field and its position goes to the onSelectLinstener.
 */
public class DropEditText extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    public interface onSelectLinstener {
        void onSelectValue(int position);
    }

    private final EditText editText;
    private final TextView arrow;
    private ListPopupWindow popup;
    private BaseAdapter adapter;
    private onSelectLinstener listener;
    /**
     * Only stored here and returned by getDropMode; onClick opens the list without reading it.
     */
    private int dropMode;

    public DropEditText(Context context) {
        this(context, null);
    }

    public DropEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        // Not focusable and with no cursor, so no keyboard opens and the text changes only through
        // setText, setJiaoDian or a picked row.
        editText.setFocusable(false);
        editText.setCursorVisible(false);
        editText.setBackgroundDrawable(null);
        editText.setOnClickListener(this);
        // Width 0 with weight 1 lets the field fill whatever the wrap_content arrow leaves of the
        // row.
        addView(editText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        arrow = new TextView(context);
        arrow.setText("▼");
        arrow.setOnClickListener(this);
        addView(arrow, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    /**
     * @param mode the caller's display mode, kept for getDropMode (2: the list opens on a tap)
     */
    public void setAdapter(BaseAdapter adapter, int mode, onSelectLinstener listener) {
        this.adapter = adapter;
        this.dropMode = mode;
        this.listener = listener;
        // A popup built by an earlier tap must get the new adapter, or it would keep showing the
        // old rows.
        if (popup != null) {
            popup.setAdapter(adapter);
        }
    }

    public int getDropMode() {
        return dropMode;
    }

    /** Clears the choice and takes the focus back, so a new company must be picked. */
    public void setJiaoDian() {
        editText.setText("");
        requestFocus();
    }

    @Override
    public void onClick(View v) {
        // With no adapter, or one with no rows, a tap does nothing, so an empty popup is never
        // shown.
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        if (popup == null) {
            popup = new ListPopupWindow(getContext());
            // Anchoring to the whole row rather than the field drops the list below both the field
            // and the arrow.
            popup.setAnchorView(this);
            popup.setModal(true);
            popup.setOnItemClickListener(this);
            popup.setAdapter(adapter);
        }
        popup.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows may use any layout. If a row holds no TextView, the field keeps its old text, but
        // the listener still gets the position.
        TextView text = findText(view);
        if (text != null) {
            editText.setText(text.getText());
        }
        if (popup != null) {
            popup.dismiss();
        }
        if (listener != null) {
            listener.onSelectValue(position);
        }
    }

    /**
     * Depth-first: the view itself, then its children in order. For example, a row LinearLayout
     * holding an ImageView, a TextView "A" and a TextView "B" yields "A".
     */
    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView t = findText(group.getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
