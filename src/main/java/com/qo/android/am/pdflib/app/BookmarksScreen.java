/*
 * Shows a PDF's outline as an indented, expandable list and returns the chosen destination to the
 * caller as an activity result. The tree is flattened into one adapter. expand inserts an item's
 * kids directly after it, and collapse removes the run of deeper rows that follows it, so list
 * position and level together encode the tree. Each row carries a cookie: the "|"-joined chain of
 * sibling indexes from the top level down. goTo puts that cookie into the result, and onCreate
 * parses it from the launching intent to re-expand the path and select the row. The outline comes
 * from the static pdfRender.
 */
package com.qo.android.am.pdflib.app;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qo.android.am.pdflib.pdf.CpdfRender;
import com.qo.android.am.pdflib.pdf.LinkAction;
import com.qo.android.am.pdflib.pdf.LinkGoTo;
import com.qo.android.am.pdflib.pdf.LinkURI;
import com.qo.android.am.pdflib.pdf.OutlineItem;
import com.qo.android.base.ResourceHelper;

import java.util.Enumeration;
import java.util.Vector;
import java.util.regex.Pattern;

public class BookmarksScreen extends ListActivity {

    /**
     * EXTRA_COOKIE is read in onCreate and also written into results; the other keys appear only
     * in results.
     */
    public static final String EXTRA_COOKIE = "cookie";
    public static final String EXTRA_URI = "uri";
    public static final String EXTRA_PAGE_NUM = "page_num";
    public static final String EXTRA_X_SCROLL = "x_scroll";
    public static final String EXTRA_Y_SCROLL = "y_scroll";

    private static final int MENU_GO_TO = 1;
    private static final int MENU_COLLAPSE = 2;
    private static final int MENU_EXPAND = 3;

    /**
     * expand(null) and goTo read this renderer, so it must be assigned before onCreate runs.
     */
    public static CpdfRender pdfRender;

    /**
     * One flattened outline row. Top-level rows have level 0 and kids get their parent's level
     * plus one. expanded starts false and is changed only by expand and collapse.
     */
    private class BookmarkItem {

        public boolean expanded;
        public int level;
        public OutlineItem oi;
        /**
         * Path such as "2|0|3": the top-level index, then each kid's index under its parent.
         */
        String cookie;

        public BookmarkItem(OutlineItem oi, String cookie, int level) {
            this.oi = oi;
            this.cookie = cookie;
            this.level = level;
        }
    }

    public class BookmarksAdapter extends ArrayAdapter<BookmarkItem> {

        private Context ctx;

        public BookmarksAdapter(Context context) {
            super(context, ResourceHelper.getLayoutId("cer_bookmark_row"));
            ctx = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater factory = LayoutInflater.from(ctx);
                convertView = factory.inflate(ResourceHelper.getLayoutId("cer_bookmark_row"),
                        null);
            }

            BookmarkItem item = getItem(position);

            // set icon image
            ImageView iconIv = (ImageView) convertView.findViewById(ResourceHelper
                    .getViewId("cer_icon"));
            // An expanded row always shows the collapse icon. A collapsed leaf keeps the icon
            // INVISIBLE rather than GONE, so it still takes space and titles at the same level
            // line up. The left padding below is level times 16 pixels, so level 2 gives 32.
            if (item.expanded) {
                iconIv.setImageResource(ResourceHelper.getDrawableId("cer_ic_list_collapse"));
                iconIv.setVisibility(View.VISIBLE);
            } else {
                iconIv.setImageResource(ResourceHelper.getDrawableId("cer_ic_list_expand"));
                iconIv.setVisibility(item.oi.hasKids() ? View.VISIBLE : View.INVISIBLE);
            }

            // indent the icon (means the item level)
            iconIv.setPadding(item.level * 16, 0, 0, 0);

            // set bookmark title
            ((TextView) convertView.findViewById(ResourceHelper.getViewId("cer_name")))
                    .setText(item.oi.getTitle());

            return convertView;
        }
    }

    /**
     * Removes every row after item that is deeper than item, stopping at the first row at the same
     * or a shallower level or at the end, so expanded descendants go too. i is never incremented
     * because each remove shifts the next row into position i. Example: for rows A(0) B(1) C(2)
     * D(0), collapsing A removes B and C and stops at D.
     */
    private void collapse(BookmarkItem item) {
        BookmarksAdapter adapter = (BookmarksAdapter) getListAdapter();
        int start = adapter.getPosition(item) + 1;
        for (int i = start; i < adapter.getCount();) {
            BookmarkItem cur_item = adapter.getItem(i);
            if (cur_item.level <= item.level) {
                break;
            }
            adapter.remove(cur_item);
        }
        item.expanded = false;
    }

    /**
     * With null, appends the top-level outline items at level 0 with cookies "0", "1", "2" and so
     * on, and adds nothing if getOutline returns null. onCreate calls it this way to fill the
     * empty adapter.
     */
    private void expand(BookmarkItem item) {
        BookmarksAdapter adapter = (BookmarksAdapter) getListAdapter();
        if (item == null) {
            Vector outline = pdfRender.getOutline();
            if (outline != null) {
                Enumeration e = outline.elements();
                int topIdx = 0;
                while (e.hasMoreElements()) {
                    OutlineItem oi = (OutlineItem) e.nextElement();
                    adapter.add(new BookmarkItem(oi, Integer.toString(topIdx), 0));
                    topIdx++;
                }
            }
        } else {
            // expand item
            // determine index to start inserting items at
            int idx = adapter.getPosition(item);
            // set cookie for kids to index of self plus parent cookie
            String cookie = item.cookie + "|";
            // set level of kids to one more than parent
            int level = item.level + 1;
            // add kids, increasing index as we go
            item.oi.open();
            // Kids are read between oi.open() and oi.close(). Each insert uses ++idx, so kid k
            // lands at the parent's position plus k plus one, right after the parent and in
            // outline order. For example, a parent at 2 with cookie "2" gets kid "2|0" at 3 and
            // kid "2|1" at 4.
            Enumeration kidsEnum = item.oi.getKids().elements();
            int kidIdx = 0;
            while (kidsEnum.hasMoreElements()) {
                OutlineItem kid = (OutlineItem) kidsEnum.nextElement();
                adapter.insert(new BookmarkItem(kid, cookie + Integer.toString(kidIdx), level),
                        ++idx);
                kidIdx++;
            }
            item.oi.close();
            item.expanded = true;
        }
    }

    /**
     * Turns the item's link action into a RESULT_OK intent and finishes; with null it falls back
     * to the list's selected row. The kind cast to LinkURI returns EXTRA_URI after
     * Utils.verifyURIScheme. The kind cast to LinkGoTo returns the page number and scroll offsets
     * from LinkTarget. A null URI, an invalid target, a page number that is not positive, or any
     * other kind sets nothing, and the activity stays open.
     */
    private void goTo(BookmarkItem item) {
        // if no item was given, use the selected item instead
        if (item == null && getSelectedItemPosition() != AdapterView.INVALID_POSITION) {
            BookmarksAdapter adapter = (BookmarksAdapter) getListAdapter();
            item = adapter.getItem(getSelectedItemPosition());
        }
        if (item != null) {
            LinkAction action = item.oi.getAction();
            if (action.getKind() == 4) {
                String uri = ((LinkURI) action).getURI();
                uri = Utils.verifyURIScheme(uri);
                if (uri != null) {
                    Intent resultIntent = new Intent();
                    // The cookie goes back in the same form that onCreate parses from
                    // EXTRA_COOKIE.
                    resultIntent.putExtra(EXTRA_COOKIE, item.cookie);
                    resultIntent.putExtra(EXTRA_URI, uri);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }
            } else if (action.getKind() == 1) {
                LinkTarget linkTarget = new LinkTarget((LinkGoTo) action, pdfRender);
                if (linkTarget.isValid()) {
                    int pageNum = linkTarget.getPageNum();
                    if (pageNum > 0) {
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra(EXTRA_COOKIE, item.cookie);
                        resultIntent.putExtra(EXTRA_PAGE_NUM, pageNum);
                        resultIntent.putExtra(EXTRA_X_SCROLL, linkTarget.getXScroll());
                        resultIntent.putExtra(EXTRA_Y_SCROLL, linkTarget.getYScroll());
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    }
                }
            }
        }
    }

    /**
     * menuInfo.position indexes the same flattened adapter the menu was built from, and the event
     * is always reported as handled.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final AdapterView.AdapterContextMenuInfo menuInfo =
                (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        BookmarksAdapter adapter = (BookmarksAdapter) getListAdapter();
        final BookmarkItem bmi = adapter.getItem(menuInfo.position);
        switch (item.getItemId()) {
        case MENU_GO_TO: {
            goTo(bmi);
            break;
        }
        case MENU_COLLAPSE: {
            collapse(bmi);
            break;
        }
        case MENU_EXPAND: {
            expand(bmi);
            break;
        }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(ResourceHelper.getLayoutId("cer_bookmarks"));

        BookmarksAdapter adapter = new BookmarksAdapter(this);
        setListAdapter(adapter);

        registerForContextMenu(getListView());

        // Top-level rows must exist before the cookie is applied, because the cookie's first part
        // indexes that level.
        expand(null);

        // Re-expands a cookie's path. itemPos starts at the top-level index. Each later part
        // expands the row at itemPos and moves to its kid at itemPos + kidIdx + 1, which holds
        // because only rows on the path are expanded. Example "2|0|3": expand row 2 and move to 3,
        // expand row 3 and move to 7, then select row 7. A single-part cookie just selects that
        // top-level row.
        String cookie = getIntent().getStringExtra(EXTRA_COOKIE);
        if (cookie != null) {
            // has child cookies

            Pattern pat = Pattern.compile("[|]");
            String[] kids = pat.split(cookie);

            int itemPos = Integer.parseInt(kids[0]);
            for (int i = 1; i < kids.length; i++) {
                BookmarkItem bmi = adapter.getItem(itemPos);
                expand(bmi);
                itemPos += Integer.parseInt(kids[i]) + 1;
            }

            setSelection(itemPos);
        }
    }

    /**
     * Go to is always offered. Collapse appears only for expanded rows, and Expand only for
     * collapsed rows with kids.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo acmi = (AdapterView.AdapterContextMenuInfo) menuInfo;

        BookmarksAdapter adapter = (BookmarksAdapter) getListAdapter();
        BookmarkItem bmi = adapter.getItem(acmi.position);
        menu.setHeaderTitle(bmi.oi.getTitle());

        menu.add(0, MENU_GO_TO, 0, ResourceHelper.getStringId("cer_menu_go_to"));
        if (bmi.expanded) {
            menu.add(0, MENU_COLLAPSE, 0, ResourceHelper.getStringId("cer_menu_collapse"));
        } else {
            if (bmi.oi.hasKids()) {
                menu.add(0, MENU_EXPAND, 0, ResourceHelper.getStringId("cer_menu_expand"));
            }
        }
    }

    /**
     * A tap toggles the row: a collapsed row with kids expands, a collapsed leaf navigates through
     * goTo, and an expanded row collapses.
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        BookmarksAdapter adapter = (BookmarksAdapter) getListAdapter();
        BookmarkItem bmi = adapter.getItem(position);

        if (!bmi.expanded) {
            if (bmi.oi.hasKids()) {
                expand(bmi);
            } else {
                goTo(bmi);
            }
        } else {
            if (bmi.expanded) {
                collapse(bmi);
            }
        }

    }
}
