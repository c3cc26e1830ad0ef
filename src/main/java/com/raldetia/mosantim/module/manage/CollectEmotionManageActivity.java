/*
 * Screen for deleting collected emotions: a grid adapter filled from EmotionCollectionManager
 * tracks which items are checked, and the title bar's delete text is enabled only while at least
 * one item is checked. Confirming the delete dialog hands the selected items to
 * CollectEmotionManagePresenter. The presenter then calls back through the
 * CollectEmotionManageView methods here to show and hide loading and to close the screen with
 * RESULT_OK.
 */
package com.raldetia.mosantim.module.manage;

import android.content.DialogInterface;
import android.view.View;
import android.widget.GridView;

import butterknife.BindView;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.adapter.EmotionCollectAdminAdapter;
import com.raldetia.mosantim.bean.greenDao.EmotionCollect;
import com.raldetia.mosantim.module.base.BaseHideModeSwipeBackActivity;
import com.raldetia.mosantim.module.base.BasePresenter;
import com.raldetia.mosantim.widget.TitleBar;
import com.raldetia.mosantim.widget.emotion.EmotionCollectionManager;

import java.util.List;

public class CollectEmotionManageActivity extends BaseHideModeSwipeBackActivity implements CollectEmotionManageView {
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.mGridView)
    GridView mGridView;

    private EmotionCollectAdminAdapter adapter;

    /**
     * The delete handler casts the base presenter to CollectEmotionManagePresenter, so that cast
     * holds only while newPresenter returns that type.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitleBarLeftTitle(getString(R.string.text_admin_emotion));
        mTitleBar.setTitleBarRightText(getString(R.string.text_delete));
        // Starts disabled because nothing is checked yet; the check-count listener set in initData
        // turns it on.
        mTitleBar.setTitleBarRightTextEnable(false);
        mTitleBar.setTitleBarRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAlertDialogSimple(getString(R.string.tips_emotion_delete), getString(R.string.text_delete), getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // adapter is set in initData and read only here, when the user confirms,
                        // so it must exist by then; the presenter ignores an empty selection.
                        List<EmotionCollect> collects = adapter.getSelectedEmotions();
                        ((CollectEmotionManagePresenter) presenter).deleteCollectEmotions(collects);
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        adapter = new EmotionCollectAdminAdapter(this, EmotionCollectionManager.getInstance().getCollectEmotionList());
        mGridView.setAdapter(adapter);
        adapter.setOnEmotionCheckChangeListener(new EmotionCollectAdminAdapter.OnEmotionCheckChangeListener() {
            @Override
            public void onCheckCountChanged(int checkCount) {
                // Enabled for any positive count, e.g. 1 or 3 checked items, and disabled again
                // when the count falls back to 0.
                if (checkCount > 0) {
                    mTitleBar.setTitleBarRightTextEnable(true);
                } else {
                    mTitleBar.setTitleBarRightTextEnable(false);
                }
            }
        });
    }


    protected CollectEmotionManagePresenter newPresenter() {
        return new CollectEmotionManagePresenter(this);
    }

    @Override
    public void finishWithResult() {
        // The presenter calls this only after the local delete has finished, so RESULT_OK means
        // the collection was changed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public View getTitleView() {
        return mTitleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect_emotion_manage;
    }
}
