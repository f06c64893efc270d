package theme;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;

/**
 * A row of colour dots, one per colour resource; a tapped dot tells the click listener, its
 * tag being its index.
 */
public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.DotHolder> {

    private final Context context;
    private final int[] colors;
    /**
     * May stay null; dots are then bound with a null listener and a tap does nothing.
     */
    private View.OnClickListener clickListener;

    public ColorPickerAdapter(Context context, int[] colors) {
        this.context = context;
        this.colors = colors;
    }

    /**
     * Only dots bound after this call get the new listener; dots already on screen keep the old
     * one.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public DotHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DotHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color_dot, parent, false));
    }

    @Override
    public void onBindViewHolder(DotHolder holder, int position) {
        // a filled circle with a thin gray ring, so that the white one shows too
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        // colors holds colour resource ids, resolved here against the constructor's context.
        dot.setColor(ContextCompat.getColor(context, colors[position]));
        // The width is 1 pixel, not dp, so the ring gets thinner on denser screens.
        dot.setStroke(1, ContextCompat.getColor(context, R.color.gray));
        holder.dotView.setBackground(dot);
        // The tag holds the adapter position so one shared listener can tell dots apart; it is
        // reset on every bind because holders are recycled.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    static class DotHolder extends RecyclerView.ViewHolder {

        View dotView;

        DotHolder(View view) {
            super(view);
            dotView = view.findViewById(R.id.color_dot);
        }
    }
}
