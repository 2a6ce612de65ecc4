/*
 * Lists news items saved in the local NewsDao table, where each row stores one news item as a JSON
 * string. LoadDBData reads and parses those rows off the UI thread into a JSONArray that feeds
 * NewsAdapter. It runs on every onResume and again after a confirmed long-press deletion, and
 * newsList keeps the rows from the last load so a deletion can match an item back to its database
 * key. Tapping a row opens its detail view.
 */
package com.renlerio.jianling.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.renlerio.database.News;
import com.renlerio.database.NewsDao;
import com.renlerio.jianling.BaseActivity;
import com.renlerio.jianling.Log;
import com.renlerio.jianling.R;
import com.renlerio.jianling.activity.news.NewsAdapter;
import com.renlerio.jianling.common.Common;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreNewsActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private NewsDao newsDao;
    /**
     * Replaced on each LoadDBData run from the background thread; the delete handler iterates
     * whatever the last load left here.
     */
    private List<News> newsList;

    private ListView listView;
    private NewsAdapter newsAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.base_listview,
                R.layout.titlebar_xiu_left_fanhui, 0, 0, false);
        setTitleBar(null, "新闻收藏", null);
        listView = (ListView) findViewById(R.id.listview);
        listView.setScrollingCacheEnabled(false);
        listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
        listView.setDivider(getResources().getDrawable(
                R.drawable.grid_line));
        listView.setDividerHeight(1);
        listView.setScrollbarFadingEnabled(true);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        // The back button is routed to this class's onClick, which finishes and then still
        // forwards the click to BaseActivity.
        findViewById(R.id.btn_fanhui).setOnClickListener(this);

        initDB(this);
        // daoSession is read only after initDB(this) has run.
        newsDao = daoSession.getNewsDao();
    }

    @Override
    public void onClick(View sender) {
        switch (sender.getId()) {
            case R.id.btn_fanhui:
                finish();
                break;

            default:
                break;
        }
        super.onClick(sender);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so items saved on other screens appear when returning here.
        new LoadDBData().execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {
        JSONObject object = (JSONObject) newsAdapter.getItem(position);
        Common.openNewsDetail(object, this);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        JSONObject obj = (JSONObject) listView.getAdapter()
                .getItem(position);
        AlertDialog.Builder dialog = new AlertDialog.Builder(MoreNewsActivity.this);
        dialog.setTitle("将要删除新闻：");
        // Falls back to "" when the item has no title.
        dialog.setMessage(obj.optString("title", ""));
        // The positive button, labelled cancel, only dismisses; the negative button, labelled
        // confirm, performs the delete.
        dialog.setPositiveButton("取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                });
        dialog.setNegativeButton("确定",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Matching is by exact string equality with obj.toString(), and every row
                        // that matches is deleted, so duplicates all go. Adapter positions cannot
                        // index newsList directly, because skipped rows make the two lists differ.
                        for (News news : newsList)
                            if (news.getNewsObject().equals(obj.toString()))
                                newsDao.deleteByKey(news.getId());
                        // Reloads so the adapter and newsList reflect the deletion.
                        new LoadDBData().execute();
                        dialog.dismiss();
                    }

                });
        dialog.show();
        return true;
    }

    class LoadDBData extends AsyncTask<Object, Object, JSONArray> {

        @Override
        protected JSONArray doInBackground(Object... params) {
            newsList = newsDao.queryBuilder().list();
            JSONArray array = new JSONArray();
            if (!newsList.isEmpty()) {
                for (News news : newsList) {
                    try {
                        // Rows storing "0" are skipped, and rows that fail to parse are logged and
                        // skipped, so the array can be shorter than newsList.
                        if (!news.getNewsObject().equals("0")) {
                            JSONObject obj = new JSONObject(news.getNewsObject());
                            array.put(obj);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            Log.d("MoreNewsData", "" + array);
            return array;
        }

        @Override
        protected void onPostExecute(JSONArray result) {
            if (result != null) {
                // The adapter is created once; later loads reset its array so the list keeps the
                // same adapter.
                if (newsAdapter == null) {
                    newsAdapter = new NewsAdapter(MoreNewsActivity.this, result);
                    newsAdapter.setShowN(false);
                    listView.setAdapter(newsAdapter);
                } else {
                    newsAdapter.resetArray(result);
                }
            }
            // isNull(0) is true for an empty array because index 0 holds no value, so the "no
            // saved items" toast shows whenever nothing loaded.
            if (result == null || result.isNull(0)) {
                Toast.makeText(getApplicationContext(), "没有收藏信息",
                        Toast.LENGTH_LONG).show();
            }
            super.onPostExecute(result);
        }

    }
}
