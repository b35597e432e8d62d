/*
 * Runs one request off the UI thread and turns the reply into a ResponseBody. The loader runs
 * synchronously inside doInBackground, and its listener fills the body field that is then
 * returned. onPostExecute sends that body to the optional Message's target, with the reply code in
 * arg1.
 */
package com.dorlevel.miyunplus.net;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Message;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class NetTask extends AsyncTask<Void, Void, ResponseBody> {

	private Gson gson = new Gson();

	private ClientParams params;

	private Type type;

	private Class<?> clazz;

	private ResponseBody body;

	private Message msg;

	public void execution() {
		// 进行条件判断
		if (Build.VERSION.SDK_INT < 11) {
			this.execute();
		} else {
			// 并行执行任务
			this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	public NetTask(Message msg, ClientParams params, Type type) {
		super();
		this.params = params;
		this.type = type;
		this.msg = msg;
	}

	public NetTask(ClientParams params,
			Class<? extends ResponseBody> cls) {
		super();
		this.params = params;
		this.clazz = cls;
	}

	public NetTask(Message msg, ClientParams params,
			Class<? extends ResponseBody> cls) {
		this(params, cls);
		this.msg = msg;
	}

	@Override
	protected void onPostExecute(ResponseBody result) {
		super.onPostExecute(result);
		if (msg != null) {
			msg.obj = result;
			msg.sendToTarget();
		}
	}

	@Override
	protected ResponseBody doInBackground(Void... p1) {
		new HttpUrlConnectionLoader().postDataFromSelf(params,
				new OnEntityLoadCompleteListener<Base>() {

					@Override
					public void onEntityLoadComplete(Base baseEntity) {

						if (baseEntity == null) {
							baseEntity = new Base();
						}
						try {
							// type wins: its constructor puts the parsed value in listData, while
							// the class constructors need res to be a JSON object matching a
							// ResponseBody subclass.
							if (type != null) {
								body = new ResponseBody();
								body.listData = gson.fromJson(baseEntity.res,
										type);
							} else if (clazz != null) {
								// 数据内容为{}花括号情况
								body = (ResponseBody) gson.fromJson(baseEntity.res,
										NetTask.this.clazz);
							}
						} catch (Exception e) {
							// On a parse failure a default ResponseBody still carries the Base, so
							// callers can read the code and message.
							body = null;
						}

						if (body == null) {
							body = new ResponseBody();
						}
						body.base = baseEntity;
						if (msg != null) {
							msg.arg1 = baseEntity.code;
						}
					}

					@Override
					public void onError(Base baseEntity) {
						// An existing body means the success path already ran, so a late error
						// from closing streams must not replace it.
						if (body != null) {
							return;
						}
						if (baseEntity == null) {
							baseEntity = new Base();
						}
						if (msg != null) {
							msg.arg1 = baseEntity.code;
						}
						if (body == null) {
							body = new ResponseBody();
						}
						body.base = baseEntity;
					}

				});
		return body;
	}

}
