/*
 * Robolectric tests for the community feed and its comment screens, run against TestBackend with
 * its database installed. They cover paging without duplicates, opening a note's case link,
 * posting that needs login, praise toggling kept in the local praise ids, and replies to a note or
 * a commenter. feed waits until the first page is shown, and compose submits text on a compose
 * screen. login writes the user preferences that later posts depend on, so a test calls it only
 * after checking the logged-out behaviour.
 */
package com.melvelin.binglihui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvelin.gccss_33.R;
import com.melvelin.gclass.CdssDatabaseHelper;
import com.melvelin.medicalapp.SetUpActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
	/**
	 * Id of a note on page two that has a case link and three praises before any test touches it.
	 */
	static final String NOTE = "1000120150301080000";

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
		TestBackend.installDatabase();
	}

	static void waitFor(Callable<Boolean> c) throws Exception {
		assertTrue(TestBackend.waitFor(c, 15000));
	}

	static View row(ListView lv, int pos) {
		// Builds a detached row view for a data position past the headers, not the child currently
		// on screen.
		return lv.getAdapter().getView(lv.getHeaderViewsCount() + pos, null, lv);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static void login() {
		// commit writes synchronously, so the very next click already sees the logged-in user.
		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
				.putString("uname", "zhangsan").putString("myuid", "10001").commit();
	}

	static CommunityActivity feed() throws Exception {
		final CommunityActivity a = Robolectric.buildActivity(CommunityActivity.class).setup().get();
		// Ready means an adapter holding more than two items and a closed progress dialog.
		waitFor(() -> a.listView.getAdapter() != null && a.listView.getAdapter().getCount() > 2 && !a.progressDialog.isShowing());
		return a;
	}

	static List<String> ids(CommunityActivity a) {
		List<String> l = new ArrayList<String>();
		for (Object n : a.notes) l.add(((NoteItem) n).noteId);
		return l;
	}

	static int position(CommunityActivity a, String id) {
		return ids(a).indexOf(id);
	}

	/** Posts text on a compose screen started by the given intent; returns the compose activity. */
	static Activity compose(Intent started, String text) throws Exception {
		final CommunityCommentNextActivity next = Robolectric.buildActivity(CommunityCommentNextActivity.class, started).setup().get();
		next.commentInput.setText(text);
		next.findViewById(R.id.tv_ok).performClick();
		// The wait's outcome is ignored, so a refused post returns normally with the activity
		// still open; callers check isFinishing themselves.
		TestBackend.waitFor(() -> next.isFinishing(), 10000);
		return next;
	}

	@Test
	public void feedLoadsPagesAndARefreshStartsOverWithoutDuplicates() throws Exception {
		final CommunityActivity a = feed();
		// A full first page holds ten notes.
		assertEquals(10, a.notes.size());
		// the list is taller than the screen, so pull-up loading is on: its footer loads the next page
		final ListView lv = a.listView;
		// The footer is the adapter's last item, and its first child is the load-more control.
		ViewGroup footer = (ViewGroup) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
		footer.getChildAt(0).performClick();
		waitFor(() -> a.notes.size() > 10);
		List<String> all = ids(a);
		// Equal sizes of the list and its set mean no note id appears twice across the two pages.
		assertEquals(all.size(), new java.util.HashSet<String>(all).size());
		a.onLoadMore();
		waitFor(() -> "已经是最后一条了!!!".equals(ShadowToast.getTextOfLatestToast()));
		// Loading past the last page changes nothing in the list.
		assertEquals(all, ids(a));

		// a note's case link opens its knowledge page; a recycled row without a link opens nothing
		View linked = row(lv, position(a, NOTE));
		linked.findViewById(R.id.tv_read).performClick();
		Intent read = shadowOf(a).getNextStartedActivity();
		assertEquals("社区获得性肺炎_肺炎病例一", read.getStringExtra("knowledgepage"));
		assertEquals("社区获得性肺炎", read.getStringExtra("xiangguanzhinan"));
		assertTrue(read.getBooleanExtra("canShare", false));
		// Passing linked as convertView makes the adapter reuse that view for a note without a
		// link.
		View plain = lv.getAdapter().getView(lv.getHeaderViewsCount() + position(a, "1000220150306090000"), linked, lv);
		plain.findViewById(R.id.tv_read).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());

		CaseLibraryTest.pull(a::onRefresh, lv);
		waitFor(() -> !a.progressDialog.isShowing());
		// A refresh starts over at page one, dropping page two instead of merging it.
		assertEquals(all.subList(0, 10), ids(a));
		a.onLoadMore();
		waitFor(() -> a.notes.size() > 10);
		// Loading again returns the same second page, in the same order as before the refresh.
		assertEquals(all, ids(a));
	}

	@Test
	public void postingNeedsLoginAndThePostedNoteComesBackFirst() throws Exception {
		CommunityActivity a = feed();
		a.findViewById(R.id.tv_right).performClick();
		// Without stored user info, the post button opens SetUpActivity instead of a compose
		// screen.
		assertEquals(SetUpActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		login();
		a.findViewById(R.id.tv_right).performClick();
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals("Community", started.getStringExtra("Community"));
		// Two characters is below the five-character minimum, so the screen stays open with a
		// toast.
		Activity next = compose(started, "短短");
		assertFalse(next.isFinishing());
		assertEquals("评论不能少于5个字", ShadowToast.getTextOfLatestToast());
		// nanoTime makes the text unique, so the first row can only match this run's post.
		String text = "新帖" + System.nanoTime();
		compose(started, text);

		// Result code 0 from the compose screen makes the feed reload from page one.
		shadowOf(a).receiveResult(started, 0, null);
		waitFor(() -> !a.progressDialog.isShowing());
		assertEquals(10, a.notes.size());
		View first = row(a.listView, 0);
		assertEquals(text, text(first, R.id.tv_content));
		assertEquals("张三", text(first, R.id.tv_userName));
		// A note with no praises shows "赞" instead of a count.
		assertEquals("赞", text(first, R.id.tv_praise));
	}

	/**
	 * Refreshes and then loads page two, so position lookups work for notes on either page.
	 */
	static void reload(final CommunityActivity a) throws Exception {
		a.onRefresh();
		waitFor(() -> !a.progressDialog.isShowing() && a.notes.size() > 0);
		a.onLoadMore();
		waitFor(() -> a.notes.size() > 10);
	}

	@Test
	public void praiseCountGoesUpAndBackDownOnBothPagesAndLocalIdsFollow() throws Exception {
		final CommunityActivity a = feed();
		final CdssDatabaseHelper db = new CdssDatabaseHelper(a);
		final String top = "1000220150306090000"; // page 1, no praise yet; NOTE is on page 2 with 3
		a.onLoadMore();
		waitFor(() -> a.notes.size() > 10);
		// Both notes are praised in one pass: top goes from none to 1, and NOTE from 3 to 4.
		for (String id : new String[] {top, NOTE}) row(a.listView, position(a, id)).findViewById(R.id.praise).performClick();
		View r = row(a.listView, position(a, top));
		assertEquals("1", text(r, R.id.tv_praise));
		// A praised note's count is drawn in the text_color_huang colour.
		assertEquals(a.getResources().getColor(R.color.text_color_huang), ((TextView) r.findViewById(R.id.tv_praise)).getCurrentTextColor());
		assertEquals("4", text(row(a.listView, position(a, NOTE)), R.id.tv_praise));
		// Praised ids reach the local database asynchronously, hence the wait.
		waitFor(() -> db.getNoteZanIds().containsAll(java.util.Arrays.asList(top, NOTE)));

		reload(a);
		// After a full reload, the praised flags come back set, matched against the locally stored
		// ids.
		for (String id : new String[] {top, NOTE}) assertTrue(id, ((NoteItem) a.notes.get(position(a, id))).praised);
		assertEquals("1", text(row(a.listView, position(a, top)), R.id.tv_praise));
		assertEquals("4", text(row(a.listView, position(a, NOTE)), R.id.tv_praise));

		for (String id : new String[] {top, NOTE}) row(a.listView, position(a, id)).findViewById(R.id.praise).performClick();
		assertEquals("赞", text(row(a.listView, position(a, top)), R.id.tv_praise));
		// Undoing both praises empties the stored ids, and after the reload NOTE is back at 3.
		waitFor(() -> db.getNoteZanIds().isEmpty());
		reload(a);
		assertEquals("赞", text(row(a.listView, position(a, top)), R.id.tv_praise));
		assertEquals("3", text(row(a.listView, position(a, NOTE)), R.id.tv_praise));
		assertFalse(((NoteItem) a.notes.get(position(a, NOTE))).praised);
	}

	@Test
	public void repliesToTheNoteAndToACommenterComeBackInTheList() throws Exception {
		final CommunityActivity feed = feed();
		feed.onLoadMore();
		waitFor(() -> feed.notes.size() > 10);
		row(feed.listView, position(feed, NOTE)).findViewById(R.id.comment).performClick();
		Intent open = shadowOf(feed).getNextStartedActivity();
		assertEquals(NOTE, open.getStringExtra("NOTE_ID"));
		final CommunityCommentActivity a = Robolectric.buildActivity(CommunityCommentActivity.class, open).setup().get();
		waitFor(() -> !a.loadingDialog.isShowing());
		final int before = a.comments.size();
		assertTrue(before >= 2);
		// Row 1 is a reply and shows "@李四:" as its target, while the plain comment in row 0 hides
		// the label.
		assertEquals("@李四:", text(row(a.commentListView, 1), R.id.tv_name));
		assertEquals(View.GONE, row(a.commentListView, 0).findViewById(R.id.tv_name).getVisibility());
		CaseLibraryTest.pull(a::onRefresh, a.commentListView);
		waitFor(() -> !a.loadingDialog.isShowing());
		// A pull reloads the same comments without adding duplicates.
		assertEquals(before, a.comments.size());

		// not logged in: the server refuses the reply
		a.findViewById(R.id.tv_goComment).performClick();
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals("Comment", started.getStringExtra("Community"));
		// Logged out, the server refuses the reply, so the compose screen stays open with a
		// failure toast.
		assertFalse(compose(started, "未登录的回复内容").isFinishing());
		assertEquals("评论失败!!!", ShadowToast.getTextOfLatestToast());

		login();
		compose(started, "同意楼上的意见");
		// Result code 1 makes the comment list reload, adding the new comment at the end.
		shadowOf(a).receiveResult(started, 1, null);
		waitFor(() -> !a.loadingDialog.isShowing());
		assertEquals(before + 1, a.comments.size());
		assertEquals("同意楼上的意见", text(row(a.commentListView, before), R.id.tv_comment));

		// tapping a comment opens the popup whose first button replies to that commenter
		ListView lv = a.commentListView;
		// The tap goes to comment row 1, offset by the header count.
		lv.performItemClick(null, lv.getHeaderViewsCount() + 1, lv.getItemIdAtPosition(lv.getHeaderViewsCount() + 1));
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.fuzhi).performClick();
		started = shadowOf(a).getNextStartedActivity();
		assertEquals("ITEM", started.getStringExtra("Community"));
		// The reply screen gets "ITEM" as its mode and "张三" as the name of the commenter being
		// answered.
		assertEquals("张三", started.getStringExtra("name"));
		compose(started, "回复张三的内容");
		shadowOf(a).receiveResult(started, 1, null);
		waitFor(() -> !a.loadingDialog.isShowing());
		assertEquals(before + 2, a.comments.size());
		assertEquals("@张三:", text(row(a.commentListView, before + 1), R.id.tv_name));
	}
}
