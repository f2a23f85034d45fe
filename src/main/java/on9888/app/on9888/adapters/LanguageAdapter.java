/*
 * Backs the language spinners with three display names whose positions match the codes in
 * LANGUAGES, so a selected position maps straight to a locale code. The toolbar variant changes
 * only the text of the closed spinner.
 */
package on9888.app.on9888.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * The language spinner's entries. Screens select position 0, 1 and 2 for en, ms and zh.
 */
public class LanguageAdapter extends ArrayAdapter<String> {
    /**
     * PrefsHelper.changeLanguage looks up this array by spinner position, so its order must stay
     * in step with the display names passed to the superclass.
     */
    public static final String[] LANGUAGES = {"en", "ms", "zh"};

    private final boolean onToolbar;

    public LanguageAdapter(Context context) {
        this(context, false);
    }

    /** On a toolbar, the selected entry is drawn in white. */
    public LanguageAdapter(Context context, boolean onToolbar) {
        super(context, android.R.layout.simple_spinner_item,
                new String[] {"English", "Bahasa Melayu", "中文"});
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.onToolbar = onToolbar;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        if (onToolbar) {
            // Only getView is overridden, so the rows of the open drop-down keep the default text
            // colour.
            view.setTextColor(Color.WHITE);
        }
        return view;
    }
}
