/*
 * Lists QuizOption entries as radio rows, each showing the option text and the Defaults.typeNames
 * entry at the same position. Selection is stored in the QuizOption objects: selectItem sets the
 * flags and redraws, and binding copies each flag into its radio button.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model.QuizOption;
import com.mobtop.android.azerbaijani.R;
import com.rey.material.widget.RadioButton;
import com.rey.material.widget.TextView;
import com.solrivo.android.main.utility.Defaults;

public class TypeRadioAdapter extends TextListAdapter {

    public TypeRadioAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    public void selectItem(int index) {
        // The index is shifted by one before use, so selectItem(0) selects items[1], and the
        // caller's index can be at most size minus two.
        index++;
        for(int i = 0; i < this.items.size(); i++) {
            ((QuizOption)items.get(i)).setSelected(false);
        }
        ((QuizOption)items.get(index)).setSelected(true);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        super.onBindViewHolder(holder, index);
        RadioHolder radioHolder = (RadioHolder) holder;
        radioHolder.radioView.setChecked(((QuizOption)items.get(index)).isSelected());
        // Defaults.typeNames needs an entry for every bound position.
        radioHolder.typeNameView.setText(Defaults.typeNames[index]);
    }

    @Override
    protected String getItemText(int index) {
        return ((QuizOption)items.get(index)).getText();
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new RadioHolder(view);
    }

    static class RadioHolder extends LabelHolder {

        RadioButton radioView;
        TextView typeNameView;

        RadioHolder(View view) {
            super(view);
            radioView = (RadioButton) view.findViewById(R.id.radio);
            // The radio ignores taps, so its checked state changes only through the model on
            // rebind.
            radioView.setClickable(false);
            typeNameView = (TextView) view.findViewById(R.id.type_name);
        }
    }
}
