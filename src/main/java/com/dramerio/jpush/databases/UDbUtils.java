/*
 * Opens one SQLite database of received push messages and wraps insert, query, update and delete
 * calls on its message table. The constructor picks where the file lives. It tries a project-named
 * folder on external storage first, then the app's external files directory. It falls back to the
 * internal database through UDbHelper when storage is unusable or file creation throws. Every
 * other method uses the single mDatabase handle left behind, so the constructor runs first and
 * closeDb ends use of the instance.
 */
package com.dramerio.jpush.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.dramerio.common.UIHelper;
import com.dramerio.jpush.HConfig;
import com.dramerio.jpush.bean.UMessageBean;
import com.dramerio.jpush.constant.HConstant;
import com.dramerio.jpush.utils.HUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class UDbUtils {

	private Context mContext;
	/**
	 * Shared handle set by the constructor or createDbHelper; it is null after closeDb, and only
	 * queryMessageLists checks for that.
	 */
	private SQLiteDatabase mDatabase = null;
	private final static String TAG = "UDbUtils";
	/**
	 * The constructor overwrites this before any path is built, so the default never reaches a
	 * path.
	 */
	private String APP_NAME = "/tallanor";
	
	public UDbUtils(Context mContext){
		this.mContext = mContext;
		APP_NAME = "/"+UIHelper.getProjectName(mContext);
		if(HUtil.isSdcardRdWr()){
			// The free-space figure from HUtil must exceed 20; otherwise the internal database is
			// used.
			if (HUtil.getSdAvailableSize() > 20) {
				String sdPath = Environment.getExternalStorageDirectory()
						.toString();
				String dbPath = sdPath + APP_NAME
						+ HConfig.DB_PATH + HConfig.DB_NAME;
				
				// Folder creation failures are only logged; the steps below still run and decide
				// whether a file can be made.
				if (!HUtil.createPathFile(sdPath+APP_NAME)) {
					Log.e(TAG, "Create folder failed "+APP_NAME);
				}
				if (!HUtil.createPathFile(sdPath+APP_NAME + HConfig.DB_PATH)) {
					Log.e(TAG, "Create folder failed "+APP_NAME + HConfig.DB_PATH);
				}

				File dbFile = new File(dbPath);
			
				if(dbFile !=null)
				{
					if (HUtil.createPathFile(dbPath)) {
						try {
							// A newly created file gets the message table at once; an existing
							// file is opened read-write and is expected to hold the table already.
							if (!dbFile.exists() && dbFile.createNewFile()) {
								mDatabase = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
								mDatabase.execSQL(HConstant.SQL_CREATE_TB_MESSAGE_LISTS);
							} else {
								mDatabase = SQLiteDatabase.openDatabase(dbPath, null,SQLiteDatabase.OPEN_READWRITE);
							}
						} catch (IOException e) {
							e.printStackTrace();
							createDbHelper();
						}
					} else {
						// Reached when the file path under the project folder cannot be prepared;
						// it retries in the app's external files directory with the same DB_PATH
						// and DB_NAME.
						File dbFile_suit = mContext.getExternalFilesDir(null);
						String dbPath_suit = dbFile_suit.getPath() + HConfig.DB_PATH+ HConfig.DB_NAME;
						File dbFile_s = new File(dbPath_suit);
						
						// If createPathFile fails here too, nothing is opened and mDatabase stays
						// null.
						if(dbFile_s !=null && HUtil.createPathFile(dbPath_suit))
						{
							try {
								if (!dbFile_s.exists() && dbFile_s.createNewFile()) {
									mDatabase = SQLiteDatabase.openOrCreateDatabase(
											dbFile_s, null);
									mDatabase.execSQL(HConstant.SQL_CREATE_TB_MESSAGE_LISTS);
								} else {
									mDatabase = SQLiteDatabase.openDatabase(dbPath_suit,
											null, SQLiteDatabase.OPEN_READWRITE);
								}
							} catch (IOException e) {
								e.printStackTrace();
								createDbHelper();
							}
						}
					}
				}
			} else {
				
				HUtil.logFormat("存储卡空间不足");
				createDbHelper();
			}
		} else {
			HUtil.logFormat("外部存储卡不可读写");
			createDbHelper();
		}
		
		HUtil.log("数据库创建完成-mDatabase="+mDatabase);
	}

	private void createDbHelper() {
		String filename = HConfig.DB_NAME;
		// Path separators are stripped because the helper takes a bare file name in the app's
		// database directory, so dir/msg.db becomes dirmsg.db; the four backslashes form a regex
		// matching one backslash.
		if(filename != null && !"".equals(filename)){
			filename = filename.replaceAll("\\\\",
					"").replaceAll("/", "");
			
		}
		
		// The version is always 1 here, so a new file gets its table through onCreate.
		UDbHelper mDbHelper = new UDbHelper(mContext, filename, null, 1);
		try {
			mDatabase = mDbHelper.getWritableDatabase();
			HUtil.logFormat("读写方式获取-内部-数据库对象成功-"+mDatabase);
		} catch (Exception e) {
			// A read-only handle is the last resort, and the insert, update and delete methods may
			// then fail on it.
			HUtil.logFormat("读写方式获取数据库对象-异常-只读方式获取数据库");
			mDatabase = mDbHelper.getReadableDatabase();
			e.printStackTrace();
		}
	}
	
	/**
	 * 关闭数据库
	 */
	public void closeDb() {

		if (mDatabase != null) {
			mDatabase.close();
		}
		// Cleared even when already null; afterwards queryMessageLists returns null, and the other
		// methods need an instance that has not been closed.
		mDatabase = null;
	}
	
	//增加收到消息入库
		public boolean addMessageLists(UMessageBean mBean){
			
			ContentValues mValues = new ContentValues();
			mValues.put("msg_id", mBean.getMsg_id());
			mValues.put("msg_title", mBean.getMsg_title());
			mValues.put("msg_type", mBean.getMsg_type());
			mValues.put("send_time", mBean.getSend_time());
			mValues.put("msg_content", mBean.getMsg_content());
			mValues.put("msg_url", mBean.getMsg_url());
			mValues.put("msg_p_url", mBean.getMsg_p_url());
			mValues.put("send_target", mBean.getSend_target());
			mValues.put("if_push", mBean.getIf_push());
			mValues.put("j_msg_id", mBean.getJ_msg_id());
			mValues.put("status", mBean.getStatus());
			mValues.put("isRead", mBean.getIsRead());
			mValues.put("extend2", mBean.getExtend2());
			mValues.put("extend3", mBean.getExtend3());
			// insert returns the new row id or -1 on failure, so any positive id counts as
			// success.
			return (mDatabase.insert(HConstant.TB_NAME_MESSAGE_LISTS, null, mValues) > 0);
		}
		
	public ArrayList<UMessageBean> queryMessageLists(){
		
		ArrayList<UMessageBean> mBeans = null;
		
		if (mDatabase != null) {
			
			Cursor mCursor = mDatabase.query(HConstant.TB_NAME_MESSAGE_LISTS, null, null, null,null, null, "send_time desc");
			// Returns null, not an empty list, when there is no database or no rows; if every row
			// is hidden, the result is an empty list.
			if (mCursor != null && mCursor.getCount() != 0) {

				mBeans = new ArrayList<UMessageBean>();
				try {
					while (mCursor.moveToNext()) {
						UMessageBean mBean = new UMessageBean();
						mBean.setMsg_id(mCursor.getString(mCursor.getColumnIndex("msg_id")));
						mBean.setMsg_title(mCursor.getString(mCursor.getColumnIndex("msg_title")));
						mBean.setMsg_type(mCursor.getString(mCursor.getColumnIndex("msg_type")));
						mBean.setSend_time(mCursor.getString(mCursor.getColumnIndex("send_time")));
						mBean.setMsg_content(mCursor.getString(mCursor.getColumnIndex("msg_content")));
						mBean.setMsg_url(mCursor.getString(mCursor.getColumnIndex("msg_url")));
						mBean.setMsg_p_url(mCursor.getString(mCursor.getColumnIndex("msg_p_url")));
						mBean.setSend_target(mCursor.getString(mCursor.getColumnIndex("send_target")));
						mBean.setIf_push(mCursor.getString(mCursor.getColumnIndex("if_push")));
						mBean.setJ_msg_id(mCursor.getString(mCursor.getColumnIndex("j_msg_id")));
						mBean.setStatus(mCursor.getString(mCursor.getColumnIndex("status")));
						mBean.setIsRead(mCursor.getString(mCursor.getColumnIndex("isRead")));
						mBean.setExtend2(mCursor.getString(mCursor.getColumnIndex("extend2")));
						mBean.setExtend3(mCursor.getString(mCursor.getColumnIndex("extend3")));
						
						//不展示删除
						if(!"1".equals(mCursor.getString(mCursor.getColumnIndex("extend3")))){
							// Only rows whose extend3 is not "1" are kept;
							// updateXiTongMessageListsByExtend3 stores the integer 1 there, which
							// getString reads back as "1".
							mBeans.add(mBean);
						}
						
					}
				} catch (IllegalStateException e) {
					// A cursor failure mid-loop returns the rows collected so far.
					e.printStackTrace();
				}finally{
					if (mCursor != null) {
						mCursor.close();
					}
				}
			}
		}
		return mBeans;
	}
	
	/**
	 * 根据消息id获取消息
	 */
	public UMessageBean queryMessageByMsgId(String msg_id){
		UMessageBean mBean = null;
		// Unlike the list query, this neither checks mDatabase nor skips hidden rows, so
		// soft-deleted messages are still found.
		Cursor mCursor = mDatabase.query(HConstant.TB_NAME_MESSAGE_LISTS, null, " msg_id = ?",new String[] { msg_id }, null, null, null);
		try {
			// If several rows share msg_id, each overwrites mBean and the last one read is
			// returned; the result is null when none match.
			while (mCursor.moveToNext()) {
				mBean = new UMessageBean();
				mBean.setMsg_id(mCursor.getString(mCursor.getColumnIndex("msg_id")));
				mBean.setMsg_title(mCursor.getString(mCursor.getColumnIndex("msg_title")));
				mBean.setMsg_type(mCursor.getString(mCursor.getColumnIndex("msg_type")));
				mBean.setSend_time(mCursor.getString(mCursor.getColumnIndex("send_time")));
				mBean.setMsg_content(mCursor.getString(mCursor.getColumnIndex("msg_content")));
				mBean.setMsg_url(mCursor.getString(mCursor.getColumnIndex("msg_url")));
				mBean.setMsg_p_url(mCursor.getString(mCursor.getColumnIndex("msg_p_url")));
				mBean.setSend_target(mCursor.getString(mCursor.getColumnIndex("send_target")));
				mBean.setIf_push(mCursor.getString(mCursor.getColumnIndex("if_push")));
				mBean.setJ_msg_id(mCursor.getString(mCursor.getColumnIndex("j_msg_id")));
				mBean.setStatus(mCursor.getString(mCursor.getColumnIndex("status")));
				mBean.setIsRead(mCursor.getString(mCursor.getColumnIndex("isRead")));
				mBean.setExtend2(mCursor.getString(mCursor.getColumnIndex("extend2")));
				mBean.setExtend3(mCursor.getString(mCursor.getColumnIndex("extend3")));
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}finally{
			if (mCursor != null) {
				mCursor.close();
			}
		}
		return mBean;
	}
	
	//根据消息id删除消息
	public boolean delMessageListsByMsgId(String msg_id){
		int del = mDatabase.delete(HConstant.TB_NAME_MESSAGE_LISTS, "msg_id = ?", new String[]{msg_id}); 
		// Removes the rows for good, unlike the extend3 marker; returns false when no row has this
		// msg_id.
		return del > 0;
	}
	
	//修改消息是否已读
	public boolean updateMessageListsByIsRead(String msg_id, String isRead){
		ContentValues mValues = new ContentValues();
		mValues.put("isRead", isRead);
		int update = mDatabase.update(HConstant.TB_NAME_MESSAGE_LISTS, mValues, "msg_id = ?", new String[]{msg_id});
		return update > 0;
	}

	//删除系统消息
	public boolean updateXiTongMessageListsByExtend3(String msg_id){
		ContentValues mValues = new ContentValues();
		// Hides the message from queryMessageLists while the row stays in the table.
		mValues.put("extend3", 1);
		int update = mDatabase.update(HConstant.TB_NAME_MESSAGE_LISTS, mValues, "msg_id = ?", new String[]{msg_id});
		return update > 0;
	}
	
	//更新图片
	public boolean updateMessageImageByMsgId(String msg_id, String imageStr){
		ContentValues mValues = new ContentValues();
		// Writes an image column that none of the reads here return.
		mValues.put("image", imageStr);
		int update = mDatabase.update(HConstant.TB_NAME_MESSAGE_LISTS, mValues, "msg_id = ?", new String[]{msg_id});
		return update > 0;
	}
	
}
