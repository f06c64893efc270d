package app.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.android.main.utility.Util;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import app.model.FavoriteEntry;
import app.model.TimeRange;

public abstract class EndlessQuoteAdapter extends BasePagingAdapter {
    int pageSize;
    AtomicBoolean loading;
    int lastPosition;




    protected int totalCount;
    String whereClause;

    public EndlessQuoteAdapter(Context context, Handler handler, RecyclerView recyclerView) {
        super(context,handler);
        this.recyclerView = recyclerView;
        pageSize = 20;
        lastPosition = 0;
        whereClause = null;
        initialize();

    }
    private void initialize(){
        loading = new AtomicBoolean(false);
        items = Collections.synchronizedList(items);

        new Thread(new Runnable() {
            @Override
            public void run() {
                countRows();
                loadNextPage();

            }
        }).start();
    }

    @Override
    protected boolean prefetchAhead(RecyclerView.ViewHolder holder, int position) {
        super.prefetchAhead(holder,position);
        // data index of this row; the first adapter row holds no item
        int pos = position-1;
        boolean isScrollUp = (pos < lastPosition);
        if (!loading.get() && !isScrollUp) {
            for (int i = 1; i <= 12; i++) {
                if ((pos + i) < totalCount && (pos + i) >= this.items.size()) {
                    if (database == null)
                        break;
                    loading.set(true);
                    new Thread(new PageLoader(pos + i)).start();
                    break;

                }
            }
        }
        lastPosition = pos;
        return true;
    }

    class PageLoader implements Runnable {
        int position;
        public PageLoader(int position) {
            this.position = position;
        }

        @Override
        public void run() {
            loadNextPage();
            loading.set(false);
            handler.post(new Runnable() {

                @Override
                public void run() {

                    insertRange(position, items.size() - position);
                }
            });
        }

    }

    @Override
    public void reload() {
        handler.post(new Runnable() {

            @Override
            public void run() {
                recyclerView.setAdapter(null);


            }
        });
        new Thread(new Runnable() {

            @Override
            public void run() {
                countRows();

                items.clear();

                loadNextPage();



                handler.post(new Runnable() {

                    @Override
                    public void run() {

                        recyclerView.setAdapter(EndlessQuoteAdapter.this);


                    }
                });
            }

        }).start();
    }


    @Override
    public int getItemCount() {
        ensureLoaded();
        return totalCount + 2;
    }



    @Override
    public void loadNextPage() {
        if(items == null || this.database == null){
            return;
        }
        Cursor cursor = null;
        try {
            cursor = database.query(getTableName(),
                    new String[]{"word", "b_meaning", "ins_time"},
                    whereClause, null, null, null,
                    Util.getSortOrder(getSortOrder()) + " limit " + (this.items.size() - skipped) + "," + pageSize);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex("word");
                    int meaningIndex = cursor.getColumnIndex("b_meaning");
                    int timeIndex = cursor.getColumnIndex("ins_time");
                    do {
                        FavoriteEntry entry = new FavoriteEntry(cursor.getString(nameIndex),
                                cursor.getString(meaningIndex), cursor.getLong(timeIndex));
                        this.items.add(entry);
                    } while (cursor.moveToNext());
                    if (getRecentItems() != null && getRecentItems().size() > 0) {
                        skipped += countSkipped(this.items, 3, 10);
                    }
                }
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        if (cursor != null)
            cursor.close();


    }

    @Override
    public void applyDateFilter() {
        TimeRange range = Util.getDateRange(dateRangeIndex);
        setTimeRange(range.start,range.end);
    }

    @Override
    protected void setTimeRange(long start, long end) {
        whereClause = "ins_time>=" + start + " and ins_time<=" + end;
    }

    @Override
    public void setSortOrder(int order) {
        if (order == getSortOrder())
            return;
        storeSortOrder(order);
        reload();
    }

    public void countRows() {
        if(database == null){
            return;
        }

        this.skipped = 0;

        String where = "";
        if (whereClause != null) {
            where = " where " + whereClause;
        }
        Cursor cursor = null;
        try {
            cursor = database
                    .rawQuery("select count(_id) from " + this.getTableName() + where);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    totalCount = cursor.getInt(0);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        if (cursor != null)
            cursor.close();



        if (getRecentItems() != null && getRecentItems().size() > 0) {
            totalCount = adjustCount(totalCount, 10, 3);
        }
    }

}
