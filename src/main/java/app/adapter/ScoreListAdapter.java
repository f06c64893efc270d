/*
 * Loads game score rows from a word database into a list and shows them in a RecyclerView, one row
 * per score. loadScores clears the shared scores list, queries the given game table joined to
 * usertbl, turns each cursor row into a DetailListItem and notifies the adapter.
 * onCreateViewHolder inflates a row layout into a ScoreHolder, and onBindViewHolder copies one
 * item's fields into its cached views. Callers can reorder the list returned by getScores in place
 * and then call refreshScores to redraw it.
 */
package app.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.Util;

import database.WordDatabase;
import app.model.DetailListItem;

import java.util.ArrayList;
import java.util.List;

public class ScoreListAdapter extends RecyclerView.Adapter {

	/**
	 * The one list that both loadScores and the binding code use; getScores returns this same
	 * list, not a copy.
	 */
	List<DetailListItem> scores;
	/**
	 * Compared with each item's id in onBindViewHolder to choose which rows get the highlight
	 * background.
	 */
	long currentUserId;

	Context context;

	public ScoreListAdapter(Context context,long currentUserId,String gameTable) {
		this.context = context;
		scores = new ArrayList<DetailListItem>();
		LayoutInflater inflater = LayoutInflater.from(context);
		this.currentUserId = currentUserId;
		
	
		
		
		
	}

	@Override
	public int getItemCount() {
		// Reports 0 rows instead of failing when the list is null.
		return scores == null ? 0 : scores.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {

		ScoreHolder h = (ScoreHolder)holder;
		h.durationView.setText(scores.get(pos).duration);
		h.pointView.setText(""+scores.get(pos).getPoint());
		// A rank of exactly 1 shows "3 X 3"; any other value, for example 2 or 0, shows "4 X 4".
		h.levelView.setText(scores.get(pos).getRank() == 1 ? "3 X 3":"4 X 4");
		h.statusView.setText(scores.get(pos).getNote());

		// Shows found over total, for example 5 found of 12 gives "5/12".
		h.wordView.setText(""+scores.get(pos).getFoundWord()+"/"+scores.get(pos).getTotalWord());
		h.dateView.setText(Util.formatDateTime(context, scores.get(pos).getDate()));
		h.nameView.setText(scores.get(pos).getName());
		// The else branch resets the color because holders are recycled, so a reused row would
		// otherwise keep an earlier row's highlight.
		if(scores.get(pos).getId() == currentUserId){
			h.innerView.setBackgroundColor(Color.parseColor("#f2f0f0"));
		}
		else{
			h.innerView.setBackgroundColor(Color.TRANSPARENT);
		}


	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Passes false so the inflated row is not attached here, because RecyclerView adds it to
		// the parent itself.
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_score_item, parent, false);

		return new ScoreHolder(v);
	}

	public List<DetailListItem> getScores() {
		return scores;
	}

	/** Shows the scores again (after they were sorted). */
	public void refreshScores() {
		notifyDataSetChanged();
	}

	public void loadScores(String gameTable,String orderBy) {
		// Clearing first makes each load replace the earlier rows instead of appending to them.
		scores.clear();
		WordDatabase wordDatabase= Util.openWordDatabase(context);
		
		if(wordDatabase== null){
			return;
		}
		// Selects the score columns and the user name; the LEFT JOIN keeps score rows with no
		// matching user, and those rows get a null name.
		StringBuilder sql = new StringBuilder("SELECT ");
		sql.append(gameTable).append(".").append("_id").append(",");
		sql.append(gameTable).append(".").append("user_id").append(",");
		sql.append(gameTable).append(".").append("time").append(",");
		sql.append(gameTable).append(".").append("score").append(",");
		sql.append(gameTable).append(".").append("status").append(",");
		sql.append(gameTable).append(".").append("duration").append(",");
		sql.append(gameTable).append(".").append("level").append(",");
		sql.append(gameTable).append(".").append("found").append(",");
		sql.append(gameTable).append(".").append("total").append(",");
		sql.append("usertbl").append(".").append("name").append(" from ");
		sql.append(gameTable).append(" LEFT JOIN ").append("usertbl").append(" ON ");
		sql.append("usertbl").append(".").append("_id").append(" = ");
		sql.append(gameTable).append(".").append("user_id").append(" order by ");
		
		// orderBy goes into the ORDER BY clause exactly as given, so it must be a valid SQL
		// ordering such as "score DESC".
		sql.append(orderBy);
		
		Cursor cursor=wordDatabase.rawQuery(sql.toString());

		if(cursor != null){
			if(cursor.moveToFirst()){
				// Indexes are looked up once by bare column name before the loop; "_id" resolves
				// to the game table's id, since that is the only _id selected.
				int nameIndex = cursor.getColumnIndex("name");
				int idIndex = cursor.getColumnIndex("_id");
				int rankIndex = cursor.getColumnIndex("level");
				int timeIndex = cursor.getColumnIndex("time");
				int scoreIndex = cursor.getColumnIndex("score");
				int durationIndex = cursor.getColumnIndex("duration");
				int totalIndex = cursor.getColumnIndex("total");
				int foundIndex = cursor.getColumnIndex("found");
				int statusIndex = cursor.getColumnIndex("status");
				
				do{
					String name  = cursor.getString(nameIndex);
					// Covers both a null name from the LEFT JOIN and an empty stored name.
					if(name == null || name.isEmpty()){
						name = "NoName";
					}
					// The duration is formatted to text here, so binding can set it without
					// converting again.
					DetailListItem item = new DetailListItem(cursor.getLong(idIndex), 
							cursor.getInt(rankIndex), 
							name, 
							cursor.getLong(timeIndex), 
							cursor.getInt(scoreIndex), 
							Util.formatDuration(cursor.getLong(durationIndex)), 
							cursor.getInt(totalIndex),
							cursor.getInt(foundIndex),
							cursor.getString(statusIndex));
					
					
					scores.add(item);
				}while(cursor.moveToNext());
				
				
			}
			
			
		}
		// The adapter is notified even when the query returned no rows, so the cleared list is
		// shown as empty.
		if(cursor != null)
		cursor.close();
		notifyDataSetChanged();

	}
	/**
	 * Looks up each row's child views once, at creation, so binding does not have to search the
	 * layout again.
	 */
	public static class ScoreHolder extends RecyclerView.ViewHolder{


		TextView pointView;
		TextView durationView;
		TextView levelView;
		TextView wordView;
		TextView statusView;
		TextView dateView;
		TextView nameView;
		View innerView;

		public ScoreHolder(View container) {
			super(container);
			innerView = container.findViewById(R.id.inner);
			pointView = (TextView)container.findViewById(R.id.point);
			levelView = (TextView)container.findViewById(R.id.level);

			wordView =(TextView)container.findViewById(R.id.word);
			statusView =(TextView)container.findViewById(R.id.status);
			durationView =(TextView)container.findViewById(R.id.duration);
			dateView = (TextView)container.findViewById(R.id.date);
			nameView= (TextView)container.findViewById(R.id.name);

		}

	}


}
