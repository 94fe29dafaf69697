/*
 * A full-screen grid shows the images attached to a CAD memo annotation, with back, add and OK
 * buttons and edit and delete icons on each item. Button and item actions are not handled here;
 * they are forwarded to the registered PopupNoteImageItemInterface together with an index or
 * position. The popup itself draws the list, opens an image preview on a grid tap, and replaces
 * its content through refreshData or refreshNoteImageContent. Dismissal empties the list and
 * cancels the CAD command unless OK was pressed. The add button is hidden once the list holds
 * NOTEPICTUREMAX items.
 */
package com.stone.app.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.hxt.bvnhpo.R;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.stone.app.ApplicationStone;
import com.stone.app.model.CADNoteInfoChildFile;
import com.stone.app.ui.activity.CADFilesActivity;
import com.stone.app.ui.activity.ImagePreviewActivity;
import com.stone.app.ui.base.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/*
 * CAD备忘录标注编辑图片操作
 * */
public class PopupWindowsCAD_NoteImageList extends PopupWindow {

	/**
	 * Cast to CADFilesActivity when a preview starts, so it must be that activity.
	 */
	private Context mContext;
	private PopupWindow popupWindow;
	private View parentView;
	private GridView appDataShow_GridView;
	private QuickAdapter<CADNoteInfoChildFile> mQuickAdapter;
	private View viewNoteImageAdd;
	/**
	 * Starts as the caller's own list reference and is later swapped for whatever refreshData
	 * receives.
	 */
	private List<CADNoteInfoChildFile> listDataShow;
	/**
	 * Reaching this count (a >= check) hides the add button.
	 */
	public static int NOTEPICTUREMAX = 10; //CAD备忘录标注最多支持10张图片
	public static String NOTEPICTUR_SUFFIX = "@&@";
	
	//弹窗事件回调接口
	private PopupNoteImageItemInterface mPopupNoteImageItemInterface;
	/**
	 * onPopupButtonClick receives index 0 for back, 1 for add and 2 for OK, together with the
	 * current list size.
	 */
	public interface PopupNoteImageItemInterface {
		//弹窗关闭(解绑)
		void onDismiss();
		//弹窗内控件事件
		void onPopupButtonClick(View view, int index, int listSize);
		//标注编辑
		void onPopupEditItem(View view, int position);
		//标注删除
		void onPopupDeleteItem(View view, int position);
	}
	public void setPopupSelect(PopupNoteImageItemInterface listener) {
		this.mPopupNoteImageItemInterface = listener;
	}
	/**
	 * Set by showNoteImagePreview and read by refreshNoteImageContent, which therefore needs a
	 * preview to have been opened first.
	 */
	private CADNoteInfoChildFile mFileModelEdit = null;
	/**
	 * True by default; the OK button clears it so the next dismissal skips the command cancel, and
	 * the dismiss listener then sets it back to true.
	 */
	private boolean boolCancelOutSide = true;
	
	/**
	 * PopupWindow的使用流程基本如下：
	 * 1，创建一个View或布局
	 * 2,创建一个PopupWindow并将上面的View设置进去
	 * 3，给PopupWindow设置背景Drawable
	 * 4,显示。确保有一个View，
	 * 可以获取到WindowToken（也就是说，
	 * 一个已经添加到当前界面窗体上的View。
	 * 否则showAtLocation() and showAsDropDown()
	 * 会抛出android.view.WindowManager$BadTokenException异常）*/
	@SuppressLint("InflateParams")
	public PopupWindowsCAD_NoteImageList(final Context context,
                                         View parent, List<CADNoteInfoChildFile> viewData) {
		this.mContext = context;
		this.parentView = parent;
		this.listDataShow = viewData;
		View contentView = View.inflate(mContext, R.layout.popup_cad_note_image_list, null);
		if(popupWindow == null){
			popupWindow = new PopupWindow(mContext);
		}
		popupWindow.setContentView(contentView);
		popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		// Outside touches do not dismiss this window; it closes through close() or the callbacks.
		popupWindow.setOutsideTouchable(false);
		popupWindow.setAnimationStyle(android.R.anim.fade_in);
		/**
		 * 根据软键盘位置自动调整界面大小；
		 * 设置透明背景。*/
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // ColorDrawable(0) gives a fully transparent background.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// Clearing the list on dismissal means getData returns an empty list afterwards.
				refreshData(new ArrayList<CADNoteInfoChildFile>());
				if(boolCancelOutSide) { //结束CAD图形命令
					ApplicationStone.getInstance().getJNIMethodCall().OnCancelKeyWord();
				}else{
					boolCancelOutSide = true;
				}
				if(mPopupNoteImageItemInterface != null){
					mPopupNoteImageItemInterface.onDismiss();
				}
			}
		});
		
		//返回
		contentView.findViewById(R.id.viewNoteImageBack).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(mPopupNoteImageItemInterface != null){
							mPopupNoteImageItemInterface.onPopupButtonClick(v, 
									0, listDataShow.size());
						}
					}
				});
		
		//添加图片
		viewNoteImageAdd = contentView.findViewById(R.id.viewNoteImageAdd);
		viewNoteImageAdd .setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(mPopupNoteImageItemInterface != null){
							mPopupNoteImageItemInterface.onPopupButtonClick(v,
									1,listDataShow.size());
						}
					}
				});
		
		//确定
		contentView.findViewById(R.id.viewNoteImageOK).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cleared before the callback, so a dismissal done inside the callback
						// does not cancel the CAD command.
						boolCancelOutSide = false;
						if(mPopupNoteImageItemInterface != null){
							mPopupNoteImageItemInterface.onPopupButtonClick(v,
									2,listDataShow.size());
						}
					}
				});

		//初始化GridView，显示内容(点击控件)
		appDataShow_GridView = (GridView)contentView.findViewById(R.id.appDataShow_GridView);
		appDataShow_GridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
				showNoteImagePreview(position);
			}
		});

		mQuickAdapter = new QuickAdapter<CADNoteInfoChildFile>(mContext,
				R.layout.public_item_grid_note_image, listDataShow) {
			@Override
			protected void convert(BaseAdapterHelper helper, CADNoteInfoChildFile item) {
				// Each bind stores the row position in the tags of the edit and delete icons; one
				// shared listener reads it back.
				if (item != null) {
					String strFilePath = item.getFilePath_Real();
					Glide.with(ApplicationStone.getInstance())
							.load(strFilePath)
							.apply(GlideUtils.getOptions())
							.into((ImageView)helper.getView(R.id.imageViewNoteImageShow));
					helper.setTag(R.id.imageViewNoteImageEdit, helper.getPosition());
					helper.setOnClickListener(R.id.imageViewNoteImageEdit, ListItemClickListener);
					helper.setTag(R.id.imageViewNoteImageDelete, helper.getPosition());
					helper.setOnClickListener(R.id.imageViewNoteImageDelete, ListItemClickListener);
				}
			}
		};
		appDataShow_GridView.setAdapter(mQuickAdapter);

		//刷新列表控件隐藏添加图片控件
		if(listDataShow != null && listDataShow.size() >= NOTEPICTUREMAX) {
			viewNoteImageAdd.setVisibility(View.INVISIBLE);
		}else {
			viewNoteImageAdd.setVisibility(View.VISIBLE);
		}

	}
	
	//弹窗item单击事件监听
	private OnClickListener ListItemClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			if(view.getId() == R.id.imageViewNoteImageEdit) { //编辑图片内容
				// The position comes from the tag set in convert; the callbacks get parentView,
				// not the tapped icon.
				int position = Integer.valueOf(view.getTag().toString());
				if(mPopupNoteImageItemInterface != null){
					mPopupNoteImageItemInterface.onPopupEditItem(parentView, position);
				}
			}else if(view.getId() == R.id.imageViewNoteImageDelete) { //删除图片
				int position = Integer.valueOf(view.getTag().toString());
				if(mPopupNoteImageItemInterface != null){
					mPopupNoteImageItemInterface.onPopupDeleteItem(parentView, position);
				}
			}
		}
	};

	/**
	 * 刷新数据处理
	 */
	public void refreshData(List<CADNoteInfoChildFile> itemValue){
		try {
			//列表框数据源
			listDataShow = itemValue;
			// Applies the same limit rule as the constructor after swapping the data.
			mQuickAdapter.replaceAll(listDataShow);
			//刷新列表控件隐藏添加图片控件
			if (listDataShow != null && listDataShow.size() >= NOTEPICTUREMAX) {
				viewNoteImageAdd.setVisibility(View.INVISIBLE);
			} else {
				viewNoteImageAdd.setVisibility(View.VISIBLE);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	//获取数据内容
	public List<CADNoteInfoChildFile> getData(){
		return listDataShow;
	}
	
	public void show() {
		if(!popupWindow.isShowing()){
			// 以某个控件的x和y的偏移量位置开始显示窗口
			popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
		 }
	}

	public void close(){
		if(popupWindow != null)
			popupWindow.dismiss();
	}

	/**
	 * 查看编辑CAD备忘录预览
	 */
	private void showNoteImagePreview(int current) {
		try {
			// Remembers the tapped item so refreshNoteImageContent can update its comment after
			// the preview returns.
			mFileModelEdit = listDataShow.get(current);
			ArrayList<String> photolist = new ArrayList<String>();
			photolist.add(mFileModelEdit.getFilePath_Real());
			//跳转至图片预览界面
			Intent intentImage = new Intent(mContext, ImagePreviewActivity.class);
			// Request code 103 matches type_from, so the activity's result handler can recognise
			// this preview.
			intentImage.putExtra("type_from", 103);
			intentImage.putStringArrayListExtra("photo_list_all", photolist);
			intentImage.putExtra("note_comment", mFileModelEdit
					.getComment());
			intentImage.putExtra("photo_list_index", current); //传递的列表当前index
			intentImage.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			((CADFilesActivity) mContext).startActivityForResult(intentImage,
					103);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//返回编辑内容同步替换当前列表标注内容
	public void refreshNoteImageContent(int position, String noteCommit){
		// Writes the new comment into the remembered item and puts it back at position, which
		// should be the index that was tapped.
		mFileModelEdit.setComment(noteCommit);
		listDataShow.set(position, mFileModelEdit);
		mQuickAdapter.replaceAll(listDataShow);
	}

}
