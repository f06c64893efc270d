/*
 * Renders a quiz as a RecyclerView list whose first row is a header placeholder and whose other
 * rows are multiple-choice questions, one per QuizItem. getItemViewType maps each question's
 * option count to a view type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills in option text, check state and the correct-answer icon. The showAnswers
 * and hintsEnabled flags decide which icons appear. Callers set showAnswers directly and must call
 * notifyDataSetChanged for rows to redraw. Item positions are shifted by one everywhere to make
 * room for the header.
 */
package com.dalmelia.android.tool.grammar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;
import com.rey.material.widget.CompoundButton;
import com.solrivo.android.main.utility.PreferenceStore;

import quiz.QuizItem;
import app.model.QuizOption;

import java.util.ArrayList;
import java.util.List;
import com.solrivo.android.main.utility.Util;

public class McqAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


	/**
	 * When true, every correct option shows its icon whether or not it is selected; other classes
	 * set it and then refresh the adapter.
	 */
	boolean showAnswers;
	/**
	 * Starts true and is replaced in the constructor by the stored preference, which defaults to
	 * true when the key is absent.
	 */
	boolean hintsEnabled= true;
	/**
	 * Questions in display order; adapter position p shows items.get(p - 1) because position 0 is
	 * the header.
	 */
	List<QuizItem> items;
	
	
	/**
	 * Initialize the dataset of the Adapter.
	 */
	public McqAdapter(Context context) {
		context.getResources().getColor(R.color.omron_blue);
		items = new ArrayList<QuizItem>();
		hintsEnabled = PreferenceStore.getBoolean(context, "a8", true);
	}

	/**
	 * Holder for the header row at position 0; onBindViewHolder binds no data to it.
	 */
	static class HeaderViewHolder extends RecyclerView.ViewHolder {
		public HeaderViewHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * Holds up to nine option rows, indexed by option number. findViewById returns null for an id
	 * the inflated layout lacks, so slots past a layout's options may stay null. Binding only
	 * touches indices below the item's option count.
	 */
	static class McqViewHolder extends RecyclerView.ViewHolder {
		RelativeLayout[] optionContainers  = new RelativeLayout[9];
		ImageView [] optionIcons =  new ImageView[9] ;
		CompoundButton [] optionCheckBoxes  = new CompoundButton[9];
		TextView [] optionTexts = new TextView[9];
		TextView questionText;
		McqViewHolder(View itemView) {
			super(itemView);
			TextView questionNo = (TextView) itemView.findViewById(R.id.question_number);
			questionText = (TextView) itemView.findViewById(R.id.question);
			try{
				optionTexts [0] = (TextView) itemView.findViewById(R.id.text_view_option1);
				optionTexts [1] = (TextView) itemView.findViewById(R.id.text_view_option2);
				optionTexts [2] = (TextView) itemView.findViewById(R.id.text_view_option3);
				optionTexts [3] = (TextView) itemView.findViewById(R.id.text_view_option4);
				optionTexts [4] = (TextView) itemView.findViewById(R.id.text_view_option5);
				optionTexts [5] = (TextView) itemView.findViewById(R.id.text_view_option6);
				optionTexts [6] = (TextView) itemView.findViewById(R.id.text_view_option7);
				optionTexts [7] = (TextView) itemView.findViewById(R.id.text_view_option8);
				optionTexts [8] = (TextView) itemView.findViewById(R.id.text_view_option9);
 			}catch (Exception e){
				
			}
			
			try {
				optionIcons[0] = (ImageView) itemView.findViewById(R.id.icon1);
				optionIcons[1] = (ImageView) itemView.findViewById(R.id.icon2);
				optionIcons[2] = (ImageView) itemView.findViewById(R.id.icon3);
				optionIcons[3] = (ImageView) itemView.findViewById(R.id.icon4);
				optionIcons[4] = (ImageView) itemView.findViewById(R.id.icon5);
				optionIcons[5] = (ImageView) itemView.findViewById(R.id.icon6);
				optionIcons[6] = (ImageView) itemView.findViewById(R.id.icon7);
				optionIcons[7] = (ImageView) itemView.findViewById(R.id.icon8);
				optionIcons[8] = (ImageView) itemView.findViewById(R.id.icon9);
			}catch (Exception e){
				e.printStackTrace();
			}
			
			try {
				optionContainers[0] = (RelativeLayout) itemView.findViewById(R.id.mcq_linear1);
				optionContainers[1] = (RelativeLayout) itemView.findViewById(R.id.mcq_linear2);
				optionContainers[2] = (RelativeLayout) itemView.findViewById(R.id.mcq_linear3);
				optionContainers[3] = (RelativeLayout) itemView.findViewById(R.id.mcq_linear4);
				optionContainers[4] = (RelativeLayout) itemView.findViewById(R.id.mcq_linear5);
				optionContainers[5] = (RelativeLayout) itemView.findViewById(R.id.mcq_linear6);
				optionContainers[6] = (RelativeLayout) itemView.findViewById(R.id.mcq_linear7);
				optionContainers[7] = (RelativeLayout) itemView.findViewById(R.id.mcq_linear8);
				optionContainers[8] = (RelativeLayout) itemView.findViewById(R.id.mcq_linear9);
			}catch (Exception e){
				e.printStackTrace();
			}
			
			try {
				optionCheckBoxes[0] = (CompoundButton) itemView.findViewById(R.id.cb_option1);
				optionCheckBoxes[1] = (CompoundButton) itemView.findViewById(R.id.cb_option2);
				optionCheckBoxes[2] = (CompoundButton) itemView.findViewById(R.id.cb_option3);
				optionCheckBoxes[3] = (CompoundButton) itemView.findViewById(R.id.cb_option4);
				optionCheckBoxes[4] = (CompoundButton) itemView.findViewById(R.id.cb_option5);
				optionCheckBoxes[5] = (CompoundButton) itemView.findViewById(R.id.cb_option6);
				optionCheckBoxes[6] = (CompoundButton) itemView.findViewById(R.id.cb_option7);
				optionCheckBoxes[7] = (CompoundButton) itemView.findViewById(R.id.cb_option8);
				optionCheckBoxes[8] = (CompoundButton) itemView.findViewById(R.id.cb_option9);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public int getItemCount() {
		// One extra row for the header; with a null list only the header row is counted.
		return (items != null ? items.size() + 1: 1);
	}
	@Override
	public int getItemViewType(int position) {
		int type = 0;
		boolean isPositionHeader = position == 0;

		if (isPositionHeader) {
			type = 0;
		}else{
			// Option counts 2 to 8 map to the view type of the same number, and any other count,
			// including 0, 1 or more than 8, falls to type 9. For example, a four-option question
			// gets type 4 and so the four-option layout.
			switch (items.get(position-1).getOptions().size()){
			
			case 2: type=2;break;
			case 3: type=3;break;
			case 4: type=4;break;
			case 5: type=5;break;
			case 6: type=6;break;
			case 7: type=7;break;
			case 8: type=8;break;
			default: type=9;
			}
		}
		return type;
	}


	
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder _holder, int position) {

		// Header holders fall through with nothing bound.
		if (_holder instanceof McqViewHolder) {
			McqViewHolder holder = (McqViewHolder) _holder;
			// position 0 is the header
			position  =position-1;
			QuizItem item = items.get(position);
			final List<QuizOption> options = item.getOptions();
			int[] ans  = item.getAnswers();
			boolean multiAns = item.isMultiSelect();
			for (int i = 0; i < options.size(); i++) {
				boolean right=false;
				// An option is correct when its index appears anywhere in the answers array; for
				// answers {2}, only the third option is marked right.
				for (int j = 0; j < ans.length; j++) {
					if(ans[j]==i)
						right=true;
				}

				boolean selected  = options.get(i).isSelected();
				holder.optionContainers[i].setVisibility(View.VISIBLE);
				holder.optionTexts[i].setText(""+options.get(i).getText());
				holder.optionCheckBoxes[i].setChecked(selected);
				// The tag holds the zero-based item index and option index, e.g. "3:1" for the
				// second option of the fourth question, so code that receives the container can
				// recover both.
				holder.optionContainers[i].setTag(position+":"+i);

				// In answer mode every correct option shows its icon and the others hide.
				// Otherwise, with hints on, a correct option shows when it is selected, or always
				// when the question allows several answers, and in every other case it hides. Each
				// branch sets visibility explicitly because RecyclerView reuses holders across
				// items.
				if (this.showAnswers) {
					if(right )
						holder.optionIcons[i].setVisibility(View.VISIBLE);
					else
						holder.optionIcons[i].setVisibility(View.GONE);
				}else if(right && selected && hintsEnabled){
					holder.optionIcons[i].setVisibility(View.VISIBLE);
				}else if(right && multiAns && hintsEnabled){
					holder.optionIcons[i].setVisibility(View.VISIBLE);
				}
				else{
					holder.optionIcons[i].setVisibility(View.GONE);
				}
			}
			// Numbering uses the shifted index, so the first question reads "Q1. ".
			holder.questionText.setText("Q"+(position+1)+". "+item.getQuestion());
			
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder vh;
		// Types 2 to 9 each inflate their own question layout and share McqViewHolder, and type 0
		// inflates the header placeholder. Any other type throws, though getItemViewType only ever
		// returns 0 or 2 to 9.
		if (viewType==9){
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcq_item_9_item,parent, false);
			vh = new McqViewHolder(view);
		}else if (viewType==8){
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcq_item_8_item,parent, false);
			vh = new McqViewHolder(view);
		}else if (viewType==7){
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcq_item_7_item,parent, false);
			vh = new McqViewHolder(view);
		}else if (viewType==6){
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcq_item_6_item,parent, false);
			vh = new McqViewHolder(view);
		}else if (viewType==5){
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcq_item_5_item,parent, false);
			vh = new McqViewHolder(view);
		}else if (viewType==4){
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcq_item_4_item,parent, false);
			vh = new McqViewHolder(view);
		}else if (viewType==3){
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcq_item_3_item,parent, false);
			vh = new McqViewHolder(view);
		} else if (viewType==2){
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcq_item_2_item,parent, false);
			vh = new McqViewHolder(view);
		}else if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header_placeholder, parent, false);
            vh = new HeaderViewHolder(view);
        }else{
			throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
		}
		// Applied to every holder after inflation, the header included.
		Util.leaveTouchToRows(vh.itemView);
		return vh;
	}
}
