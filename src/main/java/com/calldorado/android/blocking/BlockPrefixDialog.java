package com.calldorado.android.blocking;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.util.CountryCodeMapper;
import com.calldorado.util.ViewUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.TreeMap;

/**
 * Blocks every number of a country that starts with the digits given: a prefix block (type 3) of the chosen
 * country's dialing code and those digits. A number given with its own dialing code ("+44 20") keeps that code.
 */
public class BlockPrefixDialog extends Dialog {

    private final int type;
    private final String title, hint;
    /** The countries' ISO codes in the order of their names, as the country list shows them. */
    private final ArrayList<String> countries = new ArrayList<>();
    public Spinner countrySpinner;
    public EditText numberField;
    public Button blockButton;

    public BlockPrefixDialog(Activity activity) {
        this(activity, 3, "Block prefix", "Block numbers starting with");
    }

    protected BlockPrefixDialog(Activity activity, int type, String title, String hint) {
        super(activity);
        this.type = type;
        this.title = title;
        this.hint = hint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = ViewUtils.dpToPx(16, getContext());
        layout.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextSize(20);
        layout.addView(titleView);

        TreeMap<String, String> byName = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (String iso : new CountryCodeMapper().getCountryCodeMap().keySet()) {
            String name = ViewUtils.getCountryName(getContext(), iso);
            byName.put((name == null ? iso.toUpperCase(Locale.US) : name) + " (+" + ViewUtils.getCountryPrefix(iso) + ")", iso);
        }
        countries.addAll(byName.values());
        countrySpinner = new Spinner(getContext(), Spinner.MODE_DIALOG);
        countrySpinner.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item,
                new ArrayList<>(byName.keySet())));
        countrySpinner.setSelection(Math.max(0, countries.indexOf(CalldoradoApplication.getCountryIso(getContext()))));
        layout.addView(countrySpinner);

        numberField = new EditText(getContext());
        numberField.setInputType(InputType.TYPE_CLASS_PHONE);
        numberField.setHint(hint);
        layout.addView(numberField);

        blockButton = new Button(getContext());
        blockButton.setText("Block");
        blockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (save()) dismiss();
            }
        });
        layout.addView(blockButton);
        setContentView(layout);
    }

    /** Puts the digits on the block list; false (and the field marked) when no digits were given. */
    public final boolean save() {
        String[] split = ViewUtils.splitNumber(getContext(), numberField.getText().toString());
        if (split[0].isEmpty()) {
            numberField.setError(hint);
            return false;
        }
        String prefix = split[1].isEmpty() ? ViewUtils.getCountryPrefix(countries.get(countrySpinner.getSelectedItemPosition())) : split[1];
        BlockDbHandler db = new BlockDbHandler(getContext());
        db.insertBlock(new BlockObject(prefix, split[0], type, null));
        db.close();
        return true;
    }
}
