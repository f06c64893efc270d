/*
 * Inflates the circular menu item layout into itself and fills in the title, the icon and a
 * background drawable. The background comes from the backgrounds array, selected by the item's
 * position in the ring.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobtop.android.azerbaijani.R;

public class MenuItemView extends RelativeLayout {

    public int iconRes;
    public String title;

    private int position;

    public LayoutInflater inflater;


    /**
     * Nine entries, indexed by position. Index 8 repeats the first background, and a position of 9
     * or more throws ArrayIndexOutOfBoundsException.
     */
    int[] backgrounds = new int[]{
            R.drawable.menu_background1,
            R.drawable.menu_background2,
            R.drawable.menu_background3,
            R.drawable.menu_background4,
            R.drawable.menu_background5,
            R.drawable.menu_background6,
            R.drawable.menu_background7,
            R.drawable.menu_background8,
            R.drawable.menu_background1,

    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    public MenuItemView(Context context, int iconRes, String title, int pos) {
        super(context);
        this.iconRes = iconRes;
        this.title = title;
        this.position = pos;
        this.inflater = LayoutInflater.from(context);

        // Passing this as the root attaches the inflated children, so the findViewById calls below
        // search them.
        inflater.inflate(R.layout.circular_menu_item, this);

        TextView textView = (TextView) findViewById(R.id.item_title);
        textView.setText(title);

        ImageView imageView = (ImageView) findViewById(R.id.item_image);
        imageView.setImageResource(iconRes);

        View background = findViewById(R.id.item_background);
        // For example, position 2 selects menu_background3.
        background.setBackground(getResources().getDrawable(backgrounds[this.position]));

    }


}
