/*
 * Shows one category's child tags as a flow-wrapped, selectable list and reports the chosen tags
 * to the home fragment listener. The caller supplies all categories with setFlowLayoutBeans, then
 * picks the visible one with setPos, which copies that category's children into the list the
 * adapter draws. Selection flags live on the shared ChildBean objects. The done button's count
 * covers only the visible category, while getSelectedFlow gathers selections from every category.
 * Touches are intercepted and routed by hand to the panel holding the buttons and the list.
 */
package com.quataro.langya.mvp.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.home.FlowLayoutBean;
import com.quataro.langya.mvp.ui.adapter.FlowLayoutHomePinleiAdapter;
import com.quataro.langya.mvp.ui.fragment.fragment.HomeFragment;
import com.quataro.uilibs.flowlayout.FlowLayoutManager;
import com.quataro.uilibs.utils.ViewTouchUtils;
import com.quataro.uilibs.view.BaseView;

import java.util.ArrayList;
import java.util.List;

import top.limuyang2.shadowlayoutlib.ShadowLinearLayout;

public class HomePinleiDialogView extends BaseView {

    /**
     * Every category with its children; getSelectedFlow and clearSelection walk all of it, not
     * just the visible one.
     */
    private List<FlowLayoutBean> flowLayoutBeans;
    /**
     * Children of the visible category only; this is the list handed to the adapter, so setPos
     * refills it in place rather than replacing it.
     */
    private List<FlowLayoutBean.ChildBean> childBeans;
    private FlowLayoutHomePinleiAdapter adapter;
    private HomeFragment.HomeFragmentListener listener;
    /**
     * Index of the visible category, used by getSelectedFlow as the fallback name when nothing is
     * selected.
     */
    private int pos;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_over)
    TextView tv_over;
    @BindView(R.id.sll_home_dialog_chihe)
    ShadowLinearLayout sllHomeDialogChihe;
    @BindView(R.id.tv_clear)
    TextView tv_clear;


    public HomePinleiDialogView(Context context) {
        super(context);
    }

    public HomePinleiDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePinleiDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getView() {
        return (R.layout.layout_for_home_chihe_dialog);
    }

    public void setiHomeFragmentListener(final HomeFragment.HomeFragmentListener iHomeFragmentListener) {
        this.listener = iHomeFragmentListener;
    }

    /**
     * Joins selected child names with commas across every category, not just the one shown. For
     * example, selected "A" then "B" gives "A,B". If nothing is selected it returns the shown
     * category's name, and with no categories it returns "".
     */
    private String getSelectedFlow() {

        StringBuilder idString = new StringBuilder();

        if (flowLayoutBeans != null && flowLayoutBeans.size() > 0) {
            for (int i = 0; i < flowLayoutBeans.size(); i++) {
                List<FlowLayoutBean.ChildBean> child = flowLayoutBeans.get(i).getChild();
                for (int j = 0; j < child.size(); j++) {
                    if (child.get(j).isSelect()) {
                        //添加标签
                        idString.append(TextUtils.isEmpty(idString) ? child.get(j).getName() : "," + child.get(j).getName());
                    }
                }
            }

            //没有选择标签
            if (TextUtils.isEmpty(idString)) {
                // For example, with pos 2 and no flag set in any category, the name of the third
                // category is returned instead of an empty string.
                return flowLayoutBeans.get(pos).getName();
            }
        }

        return idString.toString();
    }

    @Override
    protected void initView() {

        flowLayoutBeans = new ArrayList<>();
        childBeans = new ArrayList<>();

        recyclerView.setLayoutManager(new FlowLayoutManager());
        // The adapter gets childBeans itself, which stays empty until setPos fills it.
        adapter = new FlowLayoutHomePinleiAdapter(childBeans, context);
        recyclerView.setAdapter(adapter);

        adapter.setOnSelectChangedListener(new FlowLayoutHomePinleiAdapter.OnSelectChangedListener() {

            @Override
            public void onSelectChanged() {

                //添加标签数量
                int num = 0;

                // Counts only the visible category's selections, so tags still selected in other
                // categories are not included in the label.
                for (int i = 0; i < childBeans.size(); i++) {
                    if (childBeans.get(i).isSelect()) {
                        num++;
                    }
                }

                // Two selected tags give "完成(2)"; zero leaves the bare "完成", the same text the
                // clear button restores.
                String overString = "完成";
                if (num > 0) {
                    overString = overString + "(" + num + ")";
                }
                tv_over.setText(overString);
            }
        });
        adapter.notifyDataSetChanged();

    }

    /**
     * Resets the flag on every child of every category; it changes data only and neither redraws
     * the list nor resets the done label.
     */
    public void clearSelection() {
        if (flowLayoutBeans != null && flowLayoutBeans.size() > 0) {
            for (int i = 0; i < flowLayoutBeans.size(); i++) {
                List<FlowLayoutBean.ChildBean> child = flowLayoutBeans.get(i).getChild();
                for (int j = 0; j < child.size(); j++) {
                    child.get(j).setSelect(false);
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always intercepting means normal dispatch never reaches the children; dispatchTouchEvent
        // forwards the touches that should reach them.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Raw screen coordinates are used so they can be tested against each view's on-screen
        // bounds wherever this view sits.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();

        if (ViewTouchUtils.isTouchInView(tv_clear, x, y) || ViewTouchUtils.isTouchInView(tv_over, x, y)
                || ViewTouchUtils.isTouchInView(recyclerView, x, y)) {
            // Touches on either button or on the list go straight to the shadow panel, bypassing
            // the interception; any other touch falls to super and ends in this view's own
            // handling.
            return sllHomeDialogChihe.dispatchTouchEvent(ev);
        }

        return super.dispatchTouchEvent(ev);
    }

    @OnClick({R.id.tv_clear, R.id.tv_over})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_over:

                String indexs = getSelectedFlow();

                if (listener != null) {
                    listener.onKeywordSelected(indexs);
                }
                break;

            case R.id.tv_clear:
                // Clear only unselects the visible category, unlike clearSelection, which covers
                // all categories.
                for (int i = 0; i < childBeans.size(); i++) {
                    childBeans.get(i).setSelect(false);
                }

                adapter.notifyDataSetChanged();
                tv_over.setText("完成");
                break;
        }
    }

    public void setFlowLayoutBeans(List<FlowLayoutBean> beans) {
        // Stores the reference without refreshing the list; setPos must follow before any children
        // are shown.
        this.flowLayoutBeans = beans;
    }

    public void setPos(int pos) {
        // A pos at or beyond the category count is ignored, leaving the previous category and pos
        // in place. The ChildBean objects are the same instances as in flowLayoutBeans, so flags
        // set through childBeans stay visible to getSelectedFlow after switching.
        if (pos < flowLayoutBeans.size()) {
            this.pos = pos;
            childBeans.clear();
            childBeans.addAll(flowLayoutBeans.get(pos).getChild());
            adapter.notifyDataSetChanged();
        }
    }
}
