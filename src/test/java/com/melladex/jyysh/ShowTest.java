/*
 * Drives the show screens in Robolectric against the test server from ShopTest. Each test logs in,
 * or stays logged out, builds activities, clicks their views, and polls with waitUntil until the
 * server's asynchronous answers reach the adapters or the server's shows table. The helpers unwrap
 * list adapters from their header and footer wrapper, and wait for a number of shows, likes or
 * my-show entries. They also seed extra shows by copying show 1 and answer the album pick with a
 * generated PNG. Steps within a test run in order, because each screen is opened from the one
 * before it.
 */
package com.melladex.jyysh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melladex.jyysh.activity.account.LoginActivity;
import com.melladex.jyysh.activity.show.ImagePagerActivity;
import com.melladex.jyysh.activity.show.MyShowAcountActivity;
import com.melladex.jyysh.activity.show.NewMyShowActivity;
import com.melladex.jyysh.activity.show.PublishShow;
import com.melladex.jyysh.activity.show.ShowActivity;
import com.melladex.jyysh.activity.show.ShowCommentActivity;
import com.melladex.jyysh.activity.show.ShowDetailActivity;
import com.melladex.jyysh.adapter.ImgAdapter;
import com.melladex.jyysh.adapter.NewMyShowAdapter;
import com.melladex.jyysh.bean.GoodsComment;
import com.melladex.jyysh.bean.ShowBean;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;

import shop.ShopServer;

/** The food show list, detail, like, comments, picture pager; publishing a show, my shows. */
public class ShowTest extends ShopTest {

	/**
	 * Holds the PNG files that png() writes; JUnit deletes the folder after each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void publishAShowWithAPictureThenSeeItInTheListInMyShowsAndInThePager() throws Exception {
		logIn();
		ShowActivity show = Robolectric.buildActivity(ShowActivity.class).setup().get();
		// The list must hold exactly one show before the publish button is used, so the later
		// count of 2 can only come from the new post.
		waitForShows(show, 1);

		click(show, R.id.my_point_imv);
		final PublishShow publish = next(show, PublishShow.class);
		type(publish, R.id.et_content, "我的新秀");
		click(publish, R.id.iv_zhengmian);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// No real picker runs: the pick request is captured and answered by hand with a file Uri,
		// as the album would answer it.
		shadowOf(dialog).clickOnItem(1); // 相册
		ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(publish).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(png()));
		GridView picked = (GridView) publish.findViewById(R.id.gv_goodimg);
		assertEquals(1, picked.getAdapter().getCount());
		// the thumbnail is the picture's centre, not its red left edge
		ImageView thumbnail = (ImageView) picked.getAdapter().getView(0, null, picked).findViewById(R.id.iv_img1);
		Bitmap cut = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
		// png() makes a 240 by 100 picture whose columns 0 to 59 are red. A centred 100 by 100 cut
		// would start at column 70, past the red, so a blue-dominant pixel on the left edge shows
		// the cut was taken from the middle.
		int left = cut.getPixel(0, cut.getHeight() / 2);
		assertTrue(Color.blue(left) > Color.red(left));
		click(publish, R.id.tv_post);
		waitForToast("操作成功");
		// On success the publish screen closes itself.
		assertTrue(publish.isFinishing());

		// onRefresh() reloads the list without a pull gesture, and the new show is expected first,
		// at index 0.
		show.onRefresh(); // pulled down
		waitForShows(show, 2);
		ShowBean mine = (ShowBean) data(show.findViewById(R.id.lv_myposts)).getItem(0);
		assertEquals("我的新秀", mine.getContent());
		// image1 holds the server's upload address, not the device file the picture came from.
		assertTrue(mine.getImage1().startsWith("http://www.shop.example/jinyiyushi/upload/"));

		// my shows: the user's shows and the blank "add" cell
		click(show, R.id.left_imv);
		final NewMyShowActivity myShows = next(show, NewMyShowActivity.class);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				ListAdapter cells = data(myShows.findViewById(R.id.lv_myposts));
				// Polls until the first cell is the new show, because the my-shows page loads
				// asynchronously.
				return cells.getCount() > 0 && "我的新秀".equals(((ShowBean) cells.getItem(0)).getContent());
			}
		});

		// its picture in the pager, loaded from the server
		ListView list = (ListView) show.findViewById(R.id.lv_myposts);
		// A null convertView makes the adapter inflate a fresh row for show 0, the new one.
		View row = data(list).getView(0, null, list);
		GridView grid = (GridView) row.findViewById(R.id.gv_showimg_img);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_img1).performClick();
		final ImagePagerActivity pager = next(show, ImagePagerActivity.class);
		// The indicator reads position over total, and the show has a single picture.
		assertEquals("1/1", ((TextView) pager.findViewById(R.id.indicator)).getText().toString());
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				ImageView image = (ImageView) pager.findViewById(R.id.image);
				// The pager's image view may not exist yet, and its drawable arrives only after
				// the download, so both are checked.
				return image != null && image.getDrawable() != null;
			}
		});
	}

	@Test
	public void openAShowLikeItAndCommentIt() throws Exception {
		logIn();
		ShowActivity show = Robolectric.buildActivity(ShowActivity.class).setup().get();
		waitForShows(show, 1);
		ListView list = (ListView) show.findViewById(R.id.lv_myposts);
		// The click starts the detail. Its intent is kept and used to build the detail here and a
		// second one later.
		data(list).getView(0, null, list).performClick();
		Intent open = shadowOf(show).getNextStartedActivity();
		ActivityController<ShowDetailActivity> controller = Robolectric.buildActivity(ShowDetailActivity.class, open).setup();
		final ShowDetailActivity detail = controller.get();
		final View header = waitForHeader(detail, "今天做的红烧肉");

		header.findViewById(R.id.lay_zan).performClick();
		// The count changes on screen at once; waitForLikes then checks that the server stored
		// exactly one like on show 1.
		assertEquals("1", ((TextView) header.findViewById(R.id.tv_zan_num)).getText().toString());
		waitForLikes("1", 1);
		// opened again, the show keeps the like, counted once and marked as this user's
		ShowDetailActivity again = Robolectric.buildActivity(ShowDetailActivity.class, open).setup().get();
		final View headerAgain = waitForHeader(again, "今天做的红烧肉");
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// A like button that is no longer clickable marks the like as this user's, so it
				// cannot be sent twice.
				return "1".equals(((TextView) headerAgain.findViewById(R.id.tv_zan_num)).getText().toString())
						&& !headerAgain.findViewById(R.id.lay_zan).isClickable();
			}
		});

		header.findViewById(R.id.lay_comment).performClick();
		ShowCommentActivity comment = next(detail, ShowCommentActivity.class);
		type(comment, R.id.et_comment, "看着就好吃");
		// iv_right sends the comment.
		click(comment, R.id.iv_right);
		waitForToast("操作成功");
		assertTrue(comment.isFinishing());

		// Pausing and resuming makes the detail reload its comments; without it the list would
		// keep its old contents.
		controller.pause().resume();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				ListAdapter comments = data(detail.findViewById(R.id.lv_myposts));
				// Both the comment list and the header's comment count must reflect the one new
				// comment, with the poster's name taken from the server.
				return comments.getCount() == 1
						&& "看着就好吃".equals(((GoodsComment) comments.getItem(0)).getContent())
						&& "小明".equals(((GoodsComment) comments.getItem(0)).getUser_name())
						&& "1".equals(((TextView) header.findViewById(R.id.tv_comment_num)).getText().toString());
			}
		});
	}

	@Test
	public void aShowOpenedLoggedOutIsLikedAfterLoggingIn() throws Exception {
		inCity("410100");
		// The extra "id" names the show to open; no user is logged in yet.
		ActivityController<ShowDetailActivity> controller = Robolectric.buildActivity(ShowDetailActivity.class,
				new Intent().putExtra("id", "1")).setup();
		ShowDetailActivity detail = controller.get();
		View header = waitForHeader(detail, "今天做的红烧肉");
		// A logged-out like opens the login screen instead of being sent.
		header.findViewById(R.id.lay_zan).performClick();
		next(detail, LoginActivity.class);
		logIn(1);
		// The resume lets the detail pick up the user who has just logged in.
		controller.pause().resume();
		header.findViewById(R.id.lay_zan).performClick();
		// Exactly one like proves the first, logged-out click sent nothing.
		waitForLikes("1", 1);
	}

	@Test
	public void aRowDrawnLoggedOutIsLikedOnceAfterLoggingIn() throws Exception {
		inCity("410100");
		// one load, onCreate's: the first resume skips its own, so no later answer redraws the list
		AppApplication.isClear = false;
		ActivityController<ShowActivity> controller = Robolectric.buildActivity(ShowActivity.class).setup();
		ShowActivity show = controller.get();
		waitForShows(show, 1);
		ListView list = (ListView) show.findViewById(R.id.lv_myposts);
		// This row is drawn while logged out and reused after login without being redrawn.
		View row = data(list).getView(0, null, list);
		row.performClick(); // to the detail, where the user logs in; the list is not reloaded on return
		logIn(1);
		controller.pause().resume();
		row.findViewById(R.id.lay_zan).performClick();
		assertEquals("1", ((TextView) row.findViewById(R.id.tv_zan_num)).getText().toString());
		waitForLikes("1", 1);
		// A fresh getView redraws from the adapter's data, so the like must be stored in the
		// show's bean, not only on the old row view.
		View redrawn = data(list).getView(0, null, list);
		assertFalse(redrawn.findViewById(R.id.lay_zan).isClickable());
		assertEquals("1", ((TextView) redrawn.findViewById(R.id.tv_zan_num)).getText().toString());
	}

	@Test
	public void aLikedRowReusedForAnotherShowIsNotDrawnLiked() throws Exception {
		logIn();
		// One extra copy of show 1 for user 1 gives the list two shows.
		addShows("1", 1);
		ShowActivity show = Robolectric.buildActivity(ShowActivity.class).setup().get();
		waitForShows(show, 2);
		ListView list = (ListView) show.findViewById(R.id.lv_myposts);
		View row = data(list).getView(0, null, list);
		row.findViewById(R.id.lay_zan).performClick();
		// Passing the liked row as convertView makes the adapter reuse it for the second show. A
		// background on iv_zan would mean the like marker had carried over.
		View reused = data(list).getView(1, row, list);
		assertNull(reused.findViewById(R.id.iv_zan).getBackground());
	}

	@Test
	public void myShowPageRetriedAfterNoDataShowsEveryShow() throws Exception {
		// User 9 starts with no shows, so the first load shows the no-data layout.
		logIn(9);
		inCity("410100");
		final MyShowAcountActivity myShow = Robolectric.buildActivity(MyShowAcountActivity.class).setup().get();
		final GridView grid = (GridView) myShow.findViewById(R.id.gv_showimg_img);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return myShow.findViewById(R.id.list_no_data_lay).getVisibility() == View.VISIBLE;
			}
		});
		// Four shows are added only after the empty answer, so the retry click is what loads them.
		addShows("9", 4);
		click(myShow, R.id.list_no_data_lay);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Each grid item is a row of three shows, so four shows make two items: one full
				// row and one row holding a single show.
				return grid.getVisibility() == View.VISIBLE && grid.getAdapter().getCount() == 2
						&& myShow.findViewById(R.id.list_no_data_lay).getVisibility() == View.GONE;
			}
		});
		assertEquals(1, grid.getNumColumns()); // each row holds three shows
	}

	@Test
	public void myShowsReloadedOnReturnAfterLoadingMoreHoldNoRepeats() throws Exception {
		logIn();
		// Ten copies plus seed show 1 give user 1 eleven shows, one more than a page holds.
		addShows("1", 10);
		ActivityController<NewMyShowActivity> controller = Robolectric.buildActivity(NewMyShowActivity.class).setup();
		final NewMyShowActivity myShows = controller.get();
		waitForMyShows(myShows, 11); // a page of ten and the blank "add" cell
		// Page 2 brings the one show that was left over: 11 entries become 12.
		myShows.onLoadMore();
		waitForMyShows(myShows, 12);
		controller.pause().resume();
		// The resume reloads from page 1. Going back to 11 entries, not 22, shows the old entries
		// were cleared, not appended to.
		waitForMyShows(myShows, 11);
	}

	@Test
	public void myShowsKeepTheirPostsWhenAPageFailsToLoad() throws Exception {
		logIn();
		// Twenty copies plus the seed show make 21 shows, which is three pages of ten.
		addShows("1", 20);
		final NewMyShowActivity myShows = Robolectric.buildActivity(NewMyShowActivity.class).setup().get();
		waitForMyShows(myShows, 11);
		ListView list = (ListView) myShows.findViewById(R.id.lv_myposts);
		// The last item of the wrapping adapter is the list's footer, the view that loads the next
		// page.
		final View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		// With the server stopped, the page-2 request fails.
		server.stop();
		footer.performClick(); // page 2 fails: the posts stay and the footer can load it again
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// A hidden progress bar marks the end of the failed load.
				return myShows.findViewById(R.id.xlistview_footer_progressbar).getVisibility() != View.VISIBLE;
			}
		});
		// Still ten posts plus the add cell.
		assertEquals(11, ((NewMyShowAdapter) data(list)).getData().size());
		// The restarted server is handed to ShopServer.useFromThisJvm before the same footer is
		// clicked again.
		ShopServer.useFromThisJvm(server.start(0));
		footer.performClick();
		// 21 entries: twenty posts from two pages plus the add cell.
		waitForMyShows(myShows, 21);

		// a failed refresh empties the list, which then has nothing to load more onto
		server.stop();
		myShows.onRefresh();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// An unclickable footer means there is nothing left to load more onto.
				return !footer.isClickable();
			}
		});
	}

	@Test
	public void aCommentFromTheListAddsOneToTheRowsCount() throws Exception {
		logIn();
		ShowActivity show = Robolectric.buildActivity(ShowActivity.class).setup().get();
		waitForShows(show, 1);
		ListView list = (ListView) show.findViewById(R.id.lv_myposts);
		View row = data(list).getView(0, null, list);
		row.findViewById(R.id.lay_comment).performClick();
		// Runs the main looper's pending work, so that the start of the comment screen has
		// happened.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult open = shadowOf(show).getNextStartedActivityForResult();
		// The comment screen is started for a result with TO_COMMENT, which the show list uses to
		// match the answer.
		assertEquals(HandlerCode.TO_COMMENT, open.requestCode);

		ShowCommentActivity comment = Robolectric.buildActivity(ShowCommentActivity.class, open.intent).setup().get();
		type(comment, R.id.et_comment, "不错");
		click(comment, R.id.iv_right);
		waitForToast("操作成功");
		// The comment screen sets TO_COMMENT as its result code.
		assertEquals(HandlerCode.TO_COMMENT, shadowOf(comment).getResultCode());
		// The result is handed back to the list. The row's count goes from 0 to 1 without the list
		// being reloaded.
		shadowOf(show).receiveResult(open.intent, shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
		assertEquals("1", ((TextView) row.findViewById(R.id.tv_comment_num)).getText().toString());
	}

	@Test
	public void publishingNeedsTextAndAPicture() throws Exception {
		logIn();
		PublishShow publish = Robolectric.buildActivity(PublishShow.class).setup().get();
		// The checks run in order: text first, then the picture.
		click(publish, R.id.tv_post);
		waitForToast("请填写内容");
		type(publish, R.id.et_content, "没有图片");
		click(publish, R.id.tv_post);
		waitForToast("请选择图片");
		assertFalse(publish.isFinishing());
	}

	@Test
	public void aShowPostedAgainAfterAFailureSendsOnlyThePicturesLeft() throws Exception {
		logIn();
		PublishShow publish = Robolectric.buildActivity(PublishShow.class).setup().get();
		pick(publish);
		pick(publish);
		// A single space passes the screen's own check and reaches the server.
		type(publish, R.id.et_content, " ");
		click(publish, R.id.tv_post);
		waitForToast("请填写内容"); // from the server: the text is blank
		GridView picked = (GridView) publish.findViewById(R.id.gv_goodimg);
		// iv_shanchu1 on the second tile removes that picture from the post.
		picked.getAdapter().getView(1, null, picked).findViewById(R.id.iv_shanchu1).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		type(publish, R.id.et_content, "一张图");
		click(publish, R.id.tv_post);
		waitForToast("操作成功");
		JsonObject posted = server.find("shows", "content", "一张图");
		// The stored show keeps one uploaded picture and an empty image2, so only the remaining
		// picture was sent.
		assertFalse(posted.get("image1").getAsString().isEmpty());
		assertEquals("", posted.get("image2").getAsString());
	}

	@Test
	public void aPickedPictureGoneFromTheDeviceLeavesAnEmptyTile() throws Exception {
		ShadowBitmapFactory.setAllowInvalidImageData(false); // as a phone: no picture from a missing file
		logIn();
		PublishShow publish = Robolectric.buildActivity(PublishShow.class).setup().get();
		pick(publish);
		GridView picked = (GridView) publish.findViewById(R.id.gv_goodimg);
		// getImages() holds the picked file paths; the file behind the first one is deleted.
		assertTrue(new File(((ImgAdapter) picked.getAdapter()).getImages().get(0)).delete());
		View tile = picked.getAdapter().getView(0, null, picked);
		// The tile still gets a BitmapDrawable, but it holds no bitmap.
		assertNull(((BitmapDrawable) ((ImageView) tile.findViewById(R.id.iv_img1)).getDrawable()).getBitmap());
	}

	@Test
	public void publishingWithNoCityChosenAsksForOne() throws Exception {
		// User 1 is logged in but no city is set, unlike logIn(), which also sets one.
		logIn(1);
		PublishShow publish = Robolectric.buildActivity(PublishShow.class).setup().get();
		pick(publish);
		type(publish, R.id.et_content, "没有城市");
		click(publish, R.id.tv_post);
		waitForToast("请选择所在城市");
		assertFalse(publish.isFinishing());
	}

	@Test
	public void anEmptyCommentIsNotSent() throws Exception {
		logIn();
		ShowCommentActivity comment = Robolectric.buildActivity(ShowCommentActivity.class,
				new Intent().putExtra("type", "2").putExtra("id", "1")).setup().get();
		// Sent with the comment box left empty.
		click(comment, R.id.iv_right);
		waitForToast("请输入评价内容！");
		assertFalse(comment.isFinishing());
	}

	@Test
	public void loggedOutPublishingOpensTheLogin() throws Exception {
		inCity("410100");
		ShowActivity show = Robolectric.buildActivity(ShowActivity.class).setup().get();
		waitForShows(show, 1);
		// my_point_imv is the publish button.
		click(show, R.id.my_point_imv);
		next(show, LoginActivity.class);
	}

	// ---- helpers ----

	private void logIn() {
		// User 1 in city 410100, the setup most tests start from.
		logIn(1);
		inCity("410100");
	}

	/** The list's own adapter (without the list's header and footer rows). */
	private static ListAdapter data(View list) {
		ListAdapter adapter = ((ListView) list).getAdapter();
		// Once a list has headers or footers, its adapter is a HeaderViewListAdapter. Unwrapping
		// it makes index 0 the first show rather than a header.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	private static void waitForShows(final ShowActivity show, final int count) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The count must be equal, not just at least this many, so a doubled load keeps
				// the wait from matching.
				return data(show.findViewById(R.id.lv_myposts)).getCount() == count;
			}
		});
	}

	private void waitForLikes(final String showId, final int count) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The show's top_users array on the server holds one entry per like.
				return server.find("shows", "id", showId).getAsJsonArray("top_users").size() == count;
			}
		});
	}

	private static void waitForMyShows(final NewMyShowActivity myShows, final int count) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// getData() counts the user's shows plus the blank add cell.
				return ((NewMyShowAdapter) data(myShows.findViewById(R.id.lv_myposts))).getData().size() == count;
			}
		});
	}

	/** More shows of this user in the seed show's city, copies of it. */
	private void addShows(String userId, int count) {
		for (int i = 0; i < count; i++) {
			// deepCopy keeps the seed show itself unchanged.
			JsonObject show = server.find("shows", "id", "1").deepCopy();
			// Each id is 100 plus the table size before the add. With one row in the table, for
			// example, the copies get 101, then 102, and so on.
			show.addProperty("id", 100 + server.table("shows").size());
			show.addProperty("user_id", userId);
			server.table("shows").add(show);
		}
	}

	/** The detail's header row (item_show), once it shows the show with this text. */
	private static View waitForHeader(ShowDetailActivity detail, String content) throws Exception {
		ListView list = (ListView) detail.findViewById(R.id.lv_myposts);
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		View header = null;
		// Looks through every header and keeps the last one that has a post_content view.
		for (int i = 0; i < adapter.getHeadersCount(); i++) {
			View view = adapter.getView(i, null, list);
			if (view.findViewById(R.id.post_content) != null) {
				header = view;
			}
		}
		waitForText((TextView) header.findViewById(R.id.post_content), content);
		return header;
	}

	/** Picks a picture from the album for the show being written. */
	private void pick(PublishShow publish) throws Exception {
		click(publish, R.id.iv_zhengmian);
		// Item 1 is the album choice, as in the first test.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 相册
		ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
		shadowOf(publish).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(png()));
	}

	/** A wide picture on the device, as the album hands it back: blue, its left quarter red. */
	private Uri png() throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(240, 100, Bitmap.Config.ARGB_8888);
		// The whole picture is blue; the red band is then drawn over columns 0 to 59 at full
		// height.
		bitmap.eraseColor(Color.BLUE);
		Paint red = new Paint();
		red.setColor(Color.RED);
		new Canvas(bitmap).drawRect(new Rect(0, 0, 60, 100), red);
		File file = folder.newFile();
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality argument of 100 has no effect on the saved pixels.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return Uri.fromFile(file);
	}
}
