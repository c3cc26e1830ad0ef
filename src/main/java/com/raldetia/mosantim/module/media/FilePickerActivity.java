/*
 * Lets the user browse folders and pick up to nine files to send into a chat. The presenter
 * supplies the top-level folders and loads a folder's contents, which come back through
 * showFolderFiles into the file adapter. The adapter reports selection changes, which enable the
 * confirm button and update the title, and directory taps, which load that directory. A popup
 * lists the top-level folders; picking one resets the selection and reloads. The confirm button
 * finishes the screen and posts the chosen files on RxBus with the chat type read from the intent.
 */
package com.raldetia.mosantim.module.media;

import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.FilePickerAdapter;
import com.raldetia.mosantim.adapter.FolderPickerAdapter;
import com.raldetia.mosantim.bean.PickerFolderInfo;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.rxbus.event.FileSendEvent;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.widget.refreshview.EmptyRecyclerView;
import com.raldetia.mosantim.widget.window.FilePickerFolderPopupWindow;

import java.io.File;
import java.util.List;

public class FilePickerActivity extends BaseHideModeSwipeBackActivity implements ImageListView {
	@BindView(R.id.mTitleBar)
	TitleBar mTitleBar;
	@BindView(R.id.mRecyclerView)
	EmptyRecyclerView mRecyclerView;
	@BindView(R.id.mEmptyView)
	View mEmptyView;
	/***
	 * 显示文件夹
	 */
	@BindView(R.id.btn_dir)
	Button mBtnDir;
	@BindView(R.id.footer_bar)
	View mFooterBar;
	/**
	 * Chat type from the "chat_type" intent extra, 0 if absent; it is copied into every
	 * FileSendEvent this screen posts.
	 */
	private int chatType;
	private FilePickerAdapter adapter;

	private FilePickerFolderPopupWindow folderPopupWindow;
	private FolderPickerAdapter folderAdapter;
	/**
	 * True while the list shows a top-level folder picked from the popup, false after the user
	 * opens a subdirectory through the adapter.
	 */
	private boolean atFolderRoot = true;

	@Override
	protected BasePresenter createPresenter() {
		return newPresenter();
	}

	@Override
	protected void initViews() {
		chatType = getIntent().getIntExtra("chat_type", 0);
		mTitleBar.setTitleBarLeftTitle(getString(R.string.title_choose_file_null));
		mTitleBar.setTitleBarRightText(getString(R.string.text_sure));
		//默认设置为false
		mTitleBar.setTitleBarRightTextEnable(false);
		mTitleBar.setTitleBarRightImageVisibility(View.GONE);
		// The button is disabled first so a second tap cannot post the same files again. finish()
		// only schedules closing, so the adapter's selection can still be read after it.
		mTitleBar.setTitleBarRightTextClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mTitleBar.setTitleBarRightTextEnable(false);
				//执行发送
				finish();
				List<File> list = adapter.getSelectedFiles();
				// No event is posted when nothing is selected; the screen still closes.
				if (list != null && list.size() > 0) {
					FileSendEvent event = new FileSendEvent(list);
					event.setChatType(chatType);
					RxBus.getInstance().post(event);
				}
			}
		});
		//RecyclerView
		initRecyclerView();
	}

	private void initRecyclerView() {
		//LayoutManager
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		//适配器
		adapter = new FilePickerAdapter(this, null);
		mRecyclerView.setAdapter(adapter);
		mRecyclerView.setEmptyView(mEmptyView);
		// Keeps the confirm button and title in step with the adapter's selection after every
		// change.
		adapter.setOnPickerFileChangedListener(new FilePickerAdapter.OnPickerFileChangedListener() {
			@Override
			public void onSelectionChanged(List<File> list) {
				//设置选择按钮可用
				if (list != null && list.size() > 0) {
					mTitleBar.setTitleBarRightTextEnable(true);
				} else {
					mTitleBar.setTitleBarRightTextEnable(false);
				}
				int count = (list == null) ? 0 : list.size();
				if (count == 0) {
					mTitleBar.setTitleBarLeftTitle(getString(R.string.title_choose_file_null));
				} else {
					// With 3 files selected the title is formatted from title_choose_file with 3
					// and 9, the 9 matching the cap set below.
					mTitleBar.setTitleBarLeftTitle(String.format(getResources().getString(R.string.title_choose_file), count, 9));
				}
			}

			// Loading a subdirectory clears atFolderRoot, so picking the same top-level folder in
			// the popup later still reloads it.
			@Override
			public void onFileOpened(File dir) {
				((FolderPickerPresenter) presenter).loadFolder(dir.getAbsolutePath());
				atFolderRoot = false;
			}
		});
		// The adapter is told the cap of 9 that the title shows.
		adapter.setMaxSelectCount(9);
	}

	@Override
	protected void initData() {
		// Needs at least one folder from the presenter: the first one is preselected in the popup
		// and its contents are loaded as the starting list.
		List<PickerFolderInfo> list = ((FolderPickerPresenter) presenter).getPickerFolders();
		folderAdapter = new FolderPickerAdapter(this, list);
		folderAdapter.setSelectedFolder(list.get(0));

		//初始化加载数据
		((FolderPickerPresenter) presenter).loadFolder(list.get(0).getFolderPath());

		folderAdapter.setOnFolderClickListener(new FolderPickerAdapter.OnFolderClickListener() {
			@Override
			public void onClick(PickerFolderInfo oldFolder, PickerFolderInfo newFolder) {
				// Nothing reloads when the same folder is picked while already at its root; a
				// different folder, or the same one after opening a subdirectory, resets to that
				// folder's root.
				if (newFolder != oldFolder || !atFolderRoot) {
					atFolderRoot = true;
					//这里表示切换了数据
					//1,清空当前数据
					adapter.clearSelectedFiles();
					// Selections from the old folder are dropped, so the button and title go back
					// to their empty state.
					mTitleBar.setTitleBarRightTextEnable(false);
					mTitleBar.setTitleBarLeftTitle(getString(R.string.title_choose_file_null));

					//2，设置当前选择
					folderAdapter.setSelectedFolder(newFolder);

					//3,加载新文件夹数据
					((FolderPickerPresenter) presenter).loadFolder(newFolder.getFolderPath());


					if (newFolder != null) {
						mBtnDir.setText(newFolder.getFolderName());
					}
					//4,滚动到顶部
					mRecyclerView.smoothScrollToPosition(0);
				}

				// The popup closes after every pick, whether or not anything reloaded.
				folderPopupWindow.dismiss();
			}
		});
	}

	/**
	 * Every cast of presenter in this class to FolderPickerPresenter needs this to return that
	 * type.
	 */
	protected FolderPickerPresenter newPresenter() {
		return new FolderPickerPresenter(this);
	}

	@Override
	public View getTitleView() {
		return mTitleBar;
	}

	/**
	 * Called with a folder's contents; replaces the adapter's data and redraws the whole list.
	 */
	@Override
	public void showFolderFiles(List<File> dataList) {
		adapter.setData(dataList);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_file_explore;
	}

	/**
	 * create the folder popup
	 */
	private void showFolderPopup() {
		//action.init the popupWindow
		folderPopupWindow = new FilePickerFolderPopupWindow(this, folderAdapter);
		//action.keep the popup above the footer bar
		folderPopupWindow.setMargin(mFooterBar.getHeight());
		folderPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back closes the screen only when the presenter's isAtRootFolder is true; otherwise
		// it moves up one directory.
		if (((FolderPickerPresenter) presenter).isAtRootFolder()) {
			super.onBackPressed();
		} else {
			((FolderPickerPresenter) presenter).goUpToParent();
		}
	}

	/**
	 * The popup is built on the first tap, then each tap toggles it.
	 */
	@OnClick({R.id.btn_dir})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_dir:
				//弹出文件夹
				if (folderPopupWindow == null) {
					showFolderPopup();
				}
				if (folderPopupWindow.isShowing()) {
					folderPopupWindow.dismiss();
				} else {
					// Its margin was set from the footer bar's height when the popup was built,
					// keeping it above that bar.
					folderPopupWindow.showAtLocation(mFooterBar, Gravity.NO_GRAVITY, 0, 0);
				}
				break;
		}
	}
}
