/*
 * Builds and drives the horizontal header of compared specs: a DragRecyclerView of fixed-width
 * cards fed by NavigationDragAdapter, plus a dot indicator. Touching the list arms
 * mIsScrollSwitch. onScrolled keeps choosing mTargetPosition by a half-card rule. When scrolling
 * goes idle, the list snaps to that card, moves the indicator and reports the full list and the
 * visible left/right pair to OnItemHandlerListener. Close, replace and icon clicks from every card
 * go through one shared click listener that the adapter passes to each holder. A null listener
 * disables navigation and editing, and notifySetChanged reloads only when size, position or ids
 * differ.
 */
package com.calbedor.plugin.carscontrast.ui.adapter.navigation;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.plugin.carscontrast.R;
import com.calbedor.plugin.carscontrast.bean.SpecEntity;
import com.calbedor.plugin.carscontrast.utils.SchemaInvokeUtil;
import com.calbedor.plugin.carscontrast.utils.pv.PVContrastGoUtil;
import com.calbedor.plugin.carscontrast.view.AHCircleFlowIndicator;
import com.calbedor.plugin.carscontrast.view.dragview.DragRecyclerView;
import com.calbedor.plugin.carscontrast.view.dragview.interfaces.OnItemClickListener;
import com.calbedor.plugin.carscontrast.view.dragview.interfaces.OnItemRemovedListener;

import java.util.List;

/**
 * 功能说明：封装顶部的内容：包括 游标、点击跳转 、 滑动、拖动
 */
public class ContrastHeadViewPresenter {

    /**
     * Receives removal, pair, list, add and replace events. When it is null at construction,
     * isEnabled turns false and the cards hide their edit buttons.
     */
    private OnItemHandlerListener mOnItemHandlerListener;

    private Context mContext;

    /*-------------------------------------------------ui---------------------------------------*/

    private View mHeadView;

    private AHCircleFlowIndicator vCircleFlowIndicator;

    private DragRecyclerView vDragView;

    // 没有监听时禁用交互
    private boolean isEnabled = true;

    /*-----------------------------------------业务逻辑------------------------------------------------*/

    private int mCurrentPosition;

    /**
     * Horizontal dx of the latest onScrolled call. A non-zero value at idle with an unchanged
     * target means the list was nudged, so it is snapped back and reset to 0.
     */
    private int mTouchOffSex;

    /**
     * Set by any touch and cleared by the moveToPosition methods. Only an idle state that follows
     * a user touch triggers snapping, not the idle that ends a programmatic scroll.
     */
    private boolean mIsScrollSwitch;

    // 终点位置
    private int mTargetPosition;

    /**
     * Also read for mItemCradWidth, which stays 0 until the adapter binds its first card.
     */
    private NavigationDragAdapter mHeadAdapter;

    private LinearLayoutManager mLinearLayoutManager;

    // 相对左边边距
    private int mLeftPading;

    /*----------------------------------------动态处理------------------------------------------------*/
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Every clickable child in a card shares this listener. The view id tells which button
            // fired, and the tag set by the holder or adapter carries its data.
            switch (v.getId()){

                //  当列表项不超过 3 个的时候 ，就不给于操作 ：并做出提示
                case R.id.iv_close:

                    // With three or fewer items the removal is refused with a toast, so this
                    // button never takes the list below three entries.
                    if (mHeadAdapter.getItemCount() <= 3){

                        AHCustomToast.makeText(v.getContext(), "至少对比两款车型哦", 0).show();
                        return;

                    }

                    if (null != v.getTag(R.id.iv_close)){
                        // The holder stores getAdapterPosition() here just before forwarding the
                        // click. A negative value, which is RecyclerView's NO_POSITION, is
                        // ignored.
                        int pos =  (Integer) v.getTag(R.id.iv_close);
                        if (pos >= 0){
                            mHeadAdapter.onItemRemoved(pos);
                        }
                    }

                    break;
                case R.id.iv_replace:

                    if (null != v.getTag(R.id.iv_replace)){

                        // Fast repeated taps are dropped before the listener is asked to replace
                        // this entity's series and spec id.
                        if (ClickUtil.isFastDoubleClick()){
                            return;
                        }

                        SpecEntity specEntity = (SpecEntity) v.getTag(R.id.iv_replace);

                        if (null != mOnItemHandlerListener && null != specEntity){
                            mOnItemHandlerListener.onChoiceSpec(specEntity.getSeriesId(), specEntity.getId());
                        }
                    }

                    break;
                case R.id.iv_spec_icon:

                    if (null != v.getTag(R.id.iv_spec_icon)){

                        if (ClickUtil.isFastDoubleClick()){
                            return;
                        }
                        SpecEntity entity = (SpecEntity) v.getTag(R.id.iv_spec_icon);
                        // An id of -1 marks the placeholder card, and the adapter shows this icon
                        // only on such cards; it asks the listener to add a spec. Any other id
                        // goes to SchemaInvokeUtil.invokeSpecPic with its series and spec id.
                        if (entity.getId() == -1){
                            if (null != mOnItemHandlerListener){
                                mOnItemHandlerListener.onAddSpecHead();
                            }
                        }else{
                            SchemaInvokeUtil.invokeSpecPic(v.getContext(), entity.getSeriesId(), entity.getId());
                        }
                    }
                    break;

                default:
                    break;
            }

        }
    };


    public ContrastHeadViewPresenter(Context context, OnItemHandlerListener listener){

        this.mContext = context;
        this.mOnItemHandlerListener = listener;
        // The 7dp inset is where moveToPosition and moveToPositionFloat place the current card's
        // left edge.
        mLeftPading = ScreenUtils.dpToPxInt(mContext, 7f);
        // isEnabled must be settled before initHeadView, because the adapter is created there with
        // it.
        if (null == listener){ isEnabled = false; }
        initHeadView();

    }

    private void initHeadView(){

        mHeadView = LayoutInflater.from(mContext).inflate(R.layout.fragment_contrast_detail_navigation, null);
        vCircleFlowIndicator = (AHCircleFlowIndicator) mHeadView.findViewById(R.id.circle_flow_indicator);
        vDragView = (DragRecyclerView) mHeadView.findViewById(R.id.dragGridView);


        vDragView.addItemDecoration(new SpacingItemDecoration());

        // The adapter receives isEnabled and the shared click listener, and hands the listener to
        // each holder it creates.
        mHeadAdapter = new NavigationDragAdapter(isEnabled, mOnClickListener);
        vDragView.adapter( mHeadAdapter );



        vDragView.setItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder itemView, int position) {
                    if (ClickUtil.isFastDoubleClick()){
                        return;
                    }
                    // Positions outside the adapter's data are ignored.
                    if ( position < 0 || position > mHeadAdapter.getDatas().size() - 1) {
                        return;
                    }

                    SpecEntity specEntity = mHeadAdapter.getDatas().get(position);

                    // Tapping the -1 placeholder asks for a new spec. A real spec opens its main
                    // page only when enabled, after the entity is handed to
                    // invokeSpecMainListener.
                    if (specEntity.getId() == -1) {

                        mOnItemHandlerListener.onAddSpecHead();

                    }else{ // 跳转到车款 ：禁用的情况下 不执行跳转

                        if (isEnabled){

                            if(null != invokeSpecMainListener){
                                invokeSpecMainListener.setCallBack(specEntity);
                            }
                            SchemaInvokeUtil.invokeSpecMain(mContext, specEntity.getSeriesId(), specEntity.getSeriesName(), specEntity.getId(), specEntity.getName());
                            PVContrastGoUtil.recordPvParamsForModuleClick("16");
                        }

                    }
                        
                }
            });

        vDragView.setOnItemRemovedListener(new OnItemRemovedListener() {
                @Override
                public void onItemRemoved(int position, Object data) {

                    // The indicator count drops by one from its current value; at two or fewer it
                    // turns INVISIBLE.
                    updateIndicator(vCircleFlowIndicator.getCount() - 1);

                    if (null != mOnItemHandlerListener){
                        // The listener receives mCurrentPosition, not the index of the removed
                        // card, together with the removed data.
                        mOnItemHandlerListener.onItemRemoved(mCurrentPosition, data);
                    }

                }
            });

        vDragView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Returning false leaves the event to the list so dragging and scrolling still
                    // work; the touch only arms snapping.
                    if (!mIsScrollSwitch){
                        mIsScrollSwitch = true;
                    }
                    return false;

                }
            });

        vDragView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    /***
                     *  滑动停止后：1.滑到目标位置并更新指示器和数据 2.目标未变时把手动移动的偏移带回原处
                     *
                     *  必须在静止的情况下才能触发
                     */
                    if(newState == RecyclerView.SCROLL_STATE_IDLE &&
                        vDragView.getAdapter().getItemCount() > 2 && mIsScrollSwitch){

                        // A changed target becomes current, is snapped into place, and the
                        // listener gets the new pair. For example, first visible 1 with over half
                        // of it scrolled off gives target 2, so cards 2 and 3 are reported.
                        if (mCurrentPosition != mTargetPosition){

                            mCurrentPosition = mTargetPosition;
                            moveToPosition(recyclerView, mCurrentPosition);

                            updateListUI(false);

                        }else if (mTouchOffSex != 0){  // 手指快速抬起带回： 放置复位 带回原处

                            // Same target but a leftover offset: the card is scrolled back to its
                            // inset position.
                            moveToPosition(recyclerView, mCurrentPosition);
                            mTouchOffSex = 0;
                        }

                    }

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    mTouchOffSex = dx;

                    // 当前的第一个子项显示的位置
                    int firstVisiblePos = mLinearLayoutManager.findFirstVisibleItemPosition();

                    // 当期滑动的距离
                    int scrolledX = getScollXDistance(firstVisiblePos);

                    // 当前 布局的 进入条目的进入宽度 ： 值越大 进入越多
                    int itemInX = scrolledX - mHeadAdapter.mItemCradWidth * firstVisiblePos;

                    // With card width 500 and first visible index 2 at left -300,
                    // getScollXDistance gives 2*500+300 = 1300. Then itemInX = 1300 - 1000 = 300,
                    // which exceeds 250, so the target becomes 3; at left -100 it stays 2.
                    if (itemInX > mHeadAdapter.mItemCradWidth / 2){ // 在这个条目已经进入超过 一半 的距离的时候 ，那么 认为就想要滑动到下一个

                        mTargetPosition = firstVisiblePos + 1;

                    } else {

                        mTargetPosition = firstVisiblePos;
                    }

                }
            });

        vDragView.keepItemCount(0);

        // 最后一步操作
        vDragView.build();

        // Taken from vDragView only after build(); the scroll callbacks and moveToPosition read
        // it.
        mLinearLayoutManager = vDragView.getManager();

    }


    public NavigationDragAdapter getAdapter(){
        return mHeadAdapter;
    }

    /**
     * Reports only when a right neighbour exists. With 4 items and mCurrentPosition 3, nothing is
     * sent.
     */
    private void updateListUI(boolean isDragEvent){


        if (null != mOnItemHandlerListener && mCurrentPosition + 1 < mHeadAdapter.getDatas().size()){

            SpecEntity left = mHeadAdapter.getDatas().get(mCurrentPosition);
            SpecEntity right = mHeadAdapter.getDatas().get(mCurrentPosition + 1);

            mOnItemHandlerListener.onHeadList(mHeadAdapter.getDatas());

            mOnItemHandlerListener.onItemDraged(mCurrentPosition, left, right);
        }
    }

    /**
     * Two or fewer cards hide the indicator with GONE. More cards style it, set one dot per card
     * and reset the highlight to the first.
     */
    private void initPageIndicator(int itemCount){

        if(itemCount <= 2){
            vCircleFlowIndicator.setVisibility(View.GONE);
        }else{
            vCircleFlowIndicator.setStrokeColor(Color.parseColor("#FFEEEEEE"));
            vCircleFlowIndicator.setFillColor(Color.parseColor("#FF2873FF"));
            vCircleFlowIndicator.setRadius(2.5f);
            vCircleFlowIndicator.setCount(itemCount);
            vCircleFlowIndicator.setCurrentIndex(0);
            vCircleFlowIndicator.forceLayout();
            vCircleFlowIndicator.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Unlike initPageIndicator, two or fewer uses INVISIBLE, so the indicator keeps its space in
     * the layout.
     */
    private void updateIndicator(int itemCount) {

        if (itemCount <= 2){

            vCircleFlowIndicator.setVisibility(View.INVISIBLE);

        }else{
            vCircleFlowIndicator.setVisibility(View.VISIBLE);
            vCircleFlowIndicator.setCount(itemCount);

        }

    }

    /**
     * Finds the card's view by its offset from the first visible child and smooth-scrolls by its
     * left edge minus the 7dp inset. If that card has no attached view, nothing scrolls, but the
     * indicator still moves and snapping is disarmed.
     */
    public void moveToPosition(RecyclerView mRecyclerView,int position) {
        int fistItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        View childAt = mRecyclerView.getChildAt(position - fistItem);
        if(null != childAt){
            int left = childAt.getLeft();
            mRecyclerView.smoothScrollBy(left - mLeftPading, 0);
        }

        mIsScrollSwitch = false;

        vCircleFlowIndicator.setCurrentIndex(position);

    }


    /**
     * Jumps without animation, placing position at the 7dp inset; notifySetChanged uses it after
     * loading new data.
     */
    private void moveToPositionFloat(RecyclerView mRecyclerView,int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(position,mLeftPading);
        mIsScrollSwitch = false;

        vCircleFlowIndicator.setCurrentIndex(position);

    }

    // 滑动到 position 位置 ：
    private void moveToPosition_(RecyclerView mRecyclerView, int index){

        // 展示的第一个条目
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        // 当前展示的最后一个条目
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();

        if (index <= firstItem){

            mRecyclerView.smoothScrollToPosition(index);

        }else if (index <= lastItem){

            int movePosition = index - firstItem;

            int top = mRecyclerView.getChildAt(movePosition).getLeft();
            mRecyclerView.smoothScrollBy(top, 0);

        } else {

            mRecyclerView.smoothScrollToPosition(index);
        }

        mIsScrollSwitch = false;
        // 更新位置游标
        vCircleFlowIndicator.setCurrentIndex(index);

    }

    /**
     * Estimates how far the list has scrolled as position * width - left, assuming every earlier
     * card has this card's width. Returns 0 when that position has no laid-out view.
     */
    private int getScollXDistance(int position) {

        View firstVisiableChildView = mLinearLayoutManager.findViewByPosition(position);

        if(firstVisiableChildView == null){
            return 0;
        }
        int itemWidth = firstVisiableChildView.getWidth();
        int startX =  position * itemWidth - firstVisiableChildView.getLeft();

        return startX;
    }

    public View getHeadView(){

        return mHeadView;
    }

    /**
     * Replaces the adapter data and rebuilds the indicator; it neither moves the list nor changes
     * mCurrentPosition.
     */
    public void initData(List<SpecEntity> list){

        mHeadAdapter.setDatas(list);
        initPageIndicator(list.size());
    }

    public void setCurrentIndicator(){

        vCircleFlowIndicator.setCurrentIndex(mCurrentPosition);
    }

    // 滚动到列表位置
    public void scrollToPosition(int position){

        // Animates toward the card without the inset placement or listener callbacks that the idle
        // snap performs.
        mCurrentPosition = position;
        vDragView.smoothScrollToPosition(mCurrentPosition);
        setCurrentIndicator();
    }


    public void notifySetChanged(List<SpecEntity> headList, int position) {

        // 数据或位置没有变化时不刷新
        if (isDataSetChanged(headList, position)){
            initData(headList);
            mCurrentPosition = position;

            // The position is stored before the jump so the indicator and later snapping start
            // from it.
            moveToPositionFloat(vDragView, mCurrentPosition);
        }

    }

    public int getCurrentPosition(){
        return mCurrentPosition;
    }

    /**
     * A change means a different size, a different position, or, with both equal, any id mismatch
     * at the same index. For example, ids [5,8] against [5,9] at the same size and position count
     * as changed.
     */
    private boolean isDataSetChanged(List<SpecEntity> headList, int inPosition){

        boolean isChange = false;

        if (headList.size() != mHeadAdapter.getItemCount()){

            isChange = true;

        } else if(inPosition == mCurrentPosition){

            for (int i = 0; i < headList.size(); i++) {

                if (headList.get(i).getId() != mHeadAdapter.getItem(i).getId()){

                    isChange = true;
                    break;
                }
            }

        }else{
            isChange = true;
        }

        LogUtil.d("ContrastHead", "isChanged:" + isChange);
        return isChange;
    }

    /**
     * Optional hook that receives the tapped spec just before its main page opens.
     */
    OnItemInvokeSpecMainListener invokeSpecMainListener = null;
    public interface OnItemInvokeSpecMainListener{

        void setCallBack(SpecEntity entity);
    }

    public void setInvokeSpecMainListener(OnItemInvokeSpecMainListener listener){

        this.invokeSpecMainListener = listener;
    }

    public RecyclerView getList(){

        return vDragView;
    }
}
