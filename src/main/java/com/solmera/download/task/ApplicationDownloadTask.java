/*
 * Downloads one package file over HTTP by splitting it into equal byte blocks, each handled by a
 * BlockDownloader thread, and resumes from progress saved in preference stores under the key
 * packageName + versionCode (overall) and that key plus a block index (per block). onPreExecute
 * marks the record RUNNING, downloadApk runs the retry loop in the background (connect,
 * preallocate, start unfinished blocks, then poll every 200 ms for speed and percent), and
 * onPostExecute hands the result code to reportResult. reportResult writes the final status to the
 * database, notifies the static listener, sends statistics and may start installation. The poll
 * loop stops when the database record leaves the RUNNING status, so pause and cancel work by
 * changing that record.
 */
package com.solmera.download.task;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.solmera.gamecenter.database.ApkDownloaderDao;
import com.solmera.gamecenter.download.AppDownloadManager;
import com.solmera.gamecenter.download.PreferenceStoreProvider;
import com.solmera.gamecenter.download.UnzipManager;
import com.solmera.gamecenter.log.Logger;
import com.solmera.gamecenter.log.Tracer;
import com.solmera.gamecenter.model.ApkDownloader;
import com.solmera.gamecenter.model.ProgressModel;
import com.solmera.gamecenter.prefs.PrefsHelper;
import com.solmera.gamecenter.util.ApkFileUtils;
import com.solmera.gamecenter.util.ApkInstaller;
import com.solmera.gamecenter.util.FileUtils;
import com.solmera.gamecenter.util.NetworkUtils;
import com.solmera.gamecenter.util.SizeUtils;
import com.solmera.gamecenter.util.StatisticsManager;
import com.solmera.gamecenter.util.StorageUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/** 支持多线程断点下载的异步任务
 * <p>如需取消下载，使用cancelDownload()方法
 */
public class ApplicationDownloadTask extends SimpleAsyncTask {

	/**
	 * Result codes returned by downloadApk and handled by reportResult; a block thread's non-zero
	 * status is also returned as one of these codes, and 0 means success or no error.
	 */
	public static final int RESULT_INVALID_ARGS = 1;
	public static final int RESULT_NO_NETWORK = 2;
	public static final int RESULT_SPACE_FULL = 3;
	public static final int RESULT_FILE_ERROR = 4;
	public static final int RESULT_NETWORK_INTERRUPTED = 5;
	public static final int RESULT_TIMEOUT = 6;
	public static final int RESULT_RESET = 7;
	public static final int RESULT_UNKNOWN_ERROR = 8;
	public static final int RESULT_CANCELLED = 9;
	public static final int RESULT_SUCCESS = 0;

	/**
	 * Bounds the attempts loop in downloadApk; reconnectCount holds the 1-based number of the
	 * attempt now running.
	 */
	public int maxReconnects = 3;
	public int reconnectCount = 0;

	// 下载线程数
	public int threadCount = 1;
	//用于回调Message(包活进度和下载任务状体) 的listener
	public static DownloadListener listener = null;
	/**
	 * Static and shared by every task: maps packageName + versionCode to the last failure code,
	 * written in reportResult only when a listener is registered.
	 */
	public static Map<String, Integer> errorCodes = new HashMap<String, Integer>();

	/**
	 * Database record status is the pause/cancel signal: the poll loop keeps downloading only
	 * while it reads STATUS_RUNNING for this key.
	 */
	private ApkDownloaderDao downloadDb;
	private ApkDownloader apkDownloader;
	/**
	 * One slot per block, sized once from apkDownloader.threadCount in the constructor, so
	 * threadCount must be at least 1 for the block-size division in downloadApk.
	 */
	private BlockDownloader[] downloadThreads;
	/**
	 * Set from the response entity length in allocateFile and reset to 0 by resetState before each
	 * attempt.
	 */
	private long contentLength = 0;
	// 用于连接的HttpClient
	private HttpClient httpClient = null;
	// http返回的响应
	private HttpResponse httpResponse = null;
	private Context context;
	// 保存下载信息的xml文件的管理类
	private PrefsHelper progressStore;
	/**
	 * Stores the content length reported by the server under the task key; the per-block and
	 * overall percentages live in progressStore.
	 */
	private PrefsHelper sizeStore;
	// 用于保存下载的apk文件
	public File apkFile = null;
	// 已经下载的进度(保留一位小数)
	private float progress;
	private String fileName = null;
	private String packageName = null;
	// task标注key
	private String taskKey = null;
	// 是否已取消，取消后不再上报下载结果
	private boolean cancelled = false;
	// 多线程文件，是否有余数(最后一个线程多出来的一个字节)
	private boolean hasRemainder = false;

	private AppDownloadManager downloadHelper = null;

	private String totalSize;
	private long startTime = 0;
	public static OnFinishListener finishListener = null;
	private int versionCode;
	// HTTP响应码
	private int httpStatus = HttpStatus.SC_OK;
	private String parentModuleCode="";
	/**
	 * Reused for every listener callback; obj carries the task key string so the receiver can tell
	 * which download it concerns.
	 */
	private Message message = null;

	/**
	 * 下载服务完成回调接口
	 */
	public interface OnFinishListener {
		public void onFinished();
	}

	/** 构造函数
	 * @param context
	 */
	public ApplicationDownloadTask(Context context, ApkDownloader apkDownloader) {
		// threadCount is fixed here, so changing apkDownloader.threadCount after construction does
		// not resize downloadThreads.
		this.context = context;
		this.progressStore = PreferenceStoreProvider.getShareStoreNew(context);
		this.sizeStore = PreferenceStoreProvider.getDownloadedStore(this.context);
		this.downloadDb = ApkDownloaderDao.getInstance(context);
		this.apkDownloader = apkDownloader;
		this.downloadHelper = AppDownloadManager.getInstance(context);
		this.parentModuleCode=apkDownloader.parentModuleCode;
		this.packageName = apkDownloader.packageName;
		this.versionCode = apkDownloader.versionCode;
		this.threadCount = apkDownloader.threadCount;
		this.downloadThreads = new BlockDownloader[threadCount];
	}

	@Override
	public void onPreExecute() {
		// arg2 gets the saved percent truncated to an int (37.9 becomes 37); the bundle's
		// "progressF" keeps the float value.
		if (message == null) {
			message = new Message();
		}
		message.obj = packageName + versionCode;
		if (listener != null) {
			message.arg2 = (int) progressStore.getFloat((String) message.obj, 0.0f);
			Bundle bundle = new Bundle();
			bundle.putFloat("progressF", progressStore.getFloat((String) message.obj, 0));
			message.setData(bundle);
			listener.onStarted(message);
		}
		// Must run before the background work starts, because the poll loop stops as soon as it
		// reads any status other than RUNNING for this key.
		apkDownloader.downloadStatus = AppDownloadManager.STATUS_RUNNING;
		downloadDb.updateStatusByKey(apkDownloader.getPackageKey(), AppDownloadManager.STATUS_RUNNING);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return downloadApk((Void[]) params);
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	protected Integer downloadApk(Void... params) {
		if (apkDownloader == null) {
			return RESULT_INVALID_ARGS;
		} else {
			this.totalSize = apkDownloader.totalSize;
			this.packageName = apkDownloader.packageName;
			this.versionCode = apkDownloader.versionCode;
			taskKey = packageName + versionCode;
		}

		// Network is checked before the arguments, so a task with an empty URL and no network
		// reports RESULT_NO_NETWORK.
		if (!NetworkUtils.isNetworkAvailable(this.context)) {
			// 没有可用的网络，退出
			return RESULT_NO_NETWORK;
		} else if ((TextUtils.isEmpty(apkDownloader.packageName) || TextUtils.isEmpty(apkDownloader.packageUrl))) {
			return RESULT_INVALID_ARGS;
		}

		// Loads the saved overall percent, so progress == 100 below means an earlier run already
		// finished all blocks.
		resetState();

		if (progress == 100) {// 虽然百分比是100，但是需要再次判定文件大小等信息，容忍度最大，准确度高
			// For appType 2 the file only has to exist; every other type must pass
			// ApkFileUtils.isApkFileValid before it counts as done.
			if (apkDownloader.appType == 2) {
				if (apkFile.exists()) { // 大游戏不做特殊处理，因为大游戏是没有安装包的，所以略过
					// save to database and start install
					processFinishedDownload();
					return RESULT_SUCCESS;
				}
			}
			if (ApkFileUtils.isApkFileValid(context, apkFile)) {
				// save to database and start install
				processFinishedDownload();
				return RESULT_SUCCESS;
			} else { // 如果文件验证失败，那么重置进度，重新下载
				// Zeroing the overall and every per-block percent makes the next connect start all
				// blocks from byte 0 instead of trusting a bad file.
				progressStore.putFloat(taskKey, 0.0f);
				for (int i = 0; i < threadCount; i++) {
					progressStore.putFloat(taskKey + i, 0.0f);
				}
			}
		}

		// Cleared so an HTTP code from an earlier run cannot be mapped to RESULT_FILE_ERROR or
		// RESULT_TIMEOUT after the loop.
		httpStatus = HttpStatus.SC_OK;
		int resultCode = 0;
		// 多次尝试连接下载
		attempts:
		for (int i = 1; i <= maxReconnects; i++) {
			if (isCancelled()) {
				resultCode = RESULT_CANCELLED;
				break;
			}
			reconnectCount = i;
			Logger.warn("ApplicationDownloadTask.doInBackground(),", "  mCurrentReconnect: " + reconnectCount + " all:" + maxReconnects);
			// The previous pass may have ended with progress at 100 without breaking out, so
			// completion is verified again before reconnecting.
			if (progress == 100) {// 再次检测，如果100了出去再检测一次
				if (apkDownloader.appType == 2) {
					if (apkFile.exists()) { // 大游戏不做特殊处理，因为大游戏是没有安装包的，所以略过
						// save to database and start install
						processFinishedDownload();

						return RESULT_SUCCESS;
					}
				}
				if (ApkFileUtils.isApkFileValid(context, apkFile)) {
					// save to database and start install
					processFinishedDownload();
					return RESULT_SUCCESS;
				} else {
					progressStore.putFloat(taskKey, 0.0f);
					for (int j = 0; j < threadCount; j++) {
						progressStore.putFloat(taskKey + j, 0.0f);
					}
				}
			}
			try {
				// Reloads the percent the finally block just saved and clears contentLength, so
				// each attempt starts from persisted state.
				resetState();
				Logger.warn("ApplicationDownloadTask.doInBackground() " , "package url:" + apkDownloader.packageUrl);
				if (connect(apkDownloader.packageUrl)) {
					// 连接成功，开启下载
					long block;
					// Ceiling division: 10 bytes over 3 threads gives block 4 and hasRemainder
					// true, while 9 bytes gives block 3 and false; updateThreadProgress uses
					// hasRemainder to shrink the last block's denominator.
					if (contentLength % threadCount == 0) {
						block = contentLength / threadCount;
						hasRemainder = false;
					} else {
						block = contentLength / threadCount + 1;
						hasRemainder = true;
					}
					int downloadedCount = 0;
					// 创建下载、读取线程
					for (int t = 0; t < threadCount; t++) {
						// A thread left from a failed attempt is flagged cancelled and dropped
						// before its slot is replaced.
						if (downloadThreads[t] != null) {
							downloadThreads[t].cancelled = true;
							downloadThreads[t] = null;
						}

						// 根据保存的线程进度计算已下载大小
						float threadProgress = progressStore.getFloat(taskKey + t, 0.0f);
						boolean threadFinished = threadProgress >= 100;
						if (threadFinished) {
							downloadedCount++;
						}
						long downloadedSize = (long) (threadProgress / 100 * block);

						// 新建下载线程
						downloadThreads[t] = new BlockDownloader(context, t, block, downloadedSize, apkDownloader.packageUrl, this);
						// Finished blocks still get a BlockDownloader object, so totalDownloaded
						// and firstThreadError see every slot, but only unfinished ones are
						// started.
						if (!threadFinished) {
							// Marked running before it starts, so the idle check below never sees a
							// block that has not begun yet as done.
							downloadThreads[t].running = true;
							downloadThreads[t].start();
						}

						SystemClock.sleep(1l);
					}

					// Every block was already complete from saved state; the file check after the
					// loop decides whether that counts as success.
					if (downloadedCount == threadCount) {
						progress = 100f;
						apkDownloader.progress = progress;
						apkDownloader.downloadedSize = SizeUtils.formatSize(contentLength);
						apkDownloader.currentSize = contentLength;

						break attempts;
					}

					// startTime feeds the duration statistic in reportResult, so it restarts when
					// nothing was saved yet or on the first attempt of this task.
					if (progressStore.getFloat(taskKey, 0.0f) == 0 || startTime == 0) {
						startTime = System.currentTimeMillis();
					}
					// DecimalFormat.setRoundingMode needs API 9; older devices round down with
					// BigDecimal instead. Locale.US keeps '.' as the separator so Float.parseFloat
					// can read the text, and parseFloat ignores the pattern's trailing space.
					boolean canformat = Build.VERSION_CODES.GINGERBREAD <= Build.VERSION.SDK_INT;
					NumberFormat nft = null;
					if(canformat){
						nft = new DecimalFormat("0.0 ", new DecimalFormatSymbols(Locale.US));
						nft.setRoundingMode(RoundingMode.DOWN); 
					}
					// 变量
					long currentTime = System.currentTimeMillis();
					long currentSize = totalDownloaded();
					long downloadSpeed = 0;
					int stillCount = 0;
					ProgressModel progressModelUpdate = new ProgressModel();

					// Runs while some block thread is running, the database still says RUNNING and
					// the task is not cancelled; any other case falls through to the completion
					// and error checks and then ends this attempt.
					while (true) {
						// 仍有线程在下载的时候
						if (!allThreadsIdle()) {
							// 暂停判断 每次页面更新重新取一次
							ApkDownloader downloader = downloadDb.getByPackageKey(taskKey);
							if (downloader != null && downloader.downloadStatus == AppDownloadManager.STATUS_RUNNING) {
								SystemClock.sleep(200);
								// 任务未被取消时更新进度
								if (!isCancelled()) {
									// 获取当前已下载文件大小
									long total = totalDownloaded();

									// 交换大小，重新计算进度
									long now = System.currentTimeMillis();
									// Speed in bytes per second, recomputed at most every 400 ms:
									// 614,400 new bytes over 500 ms gives 1,228,800. A reading
									// that is zero or more than 300 KiB/s below the shown speed is
									// ignored up to three times in a row; the fourth such reading
									// is accepted.
									if (400 <= now - currentTime) {

										long newSpeed = ((total - currentSize) * 1000 / (now - currentTime));
										if (stillCount < 3 && (downloadSpeed - newSpeed > 300 * 1024 || newSpeed == 0)) {// 阀值判断，忽略短时的速度骤降
											stillCount++;
										} else {
											stillCount = 0;
											downloadSpeed = newSpeed;
										}
										// The same ProgressModel instance is reused: this publish
										// passes -1f as the percent with the new speed, and the
										// one below passes -1L as the speed with the new percent.
										progressModelUpdate.setModelValue(-1f, total, downloadSpeed);
										publishProgress(new ProgressModel[]{progressModelUpdate});
										currentSize = total;
										currentTime = now;
									}

									// 3,000,000 of 8,000,000 bytes gives 37.5; 2,999,999 gives
									// 37.4999875, which both rounding paths cut down to 37.4.
									float progressTemp = total * 100.0f / contentLength;
									if (canformat) { // API 9以下不支持设置RoundingMode
										try {
											progress = Float.parseFloat(nft.format(progressTemp));
										} catch (NumberFormatException e) {
											e.printStackTrace();
										}
									} else {
										BigDecimal nb = new BigDecimal(progressTemp);
										progress = nb.setScale(1, RoundingMode.DOWN).floatValue();
									}
									// Clamps to 0..100, and forces 100 once the byte count reaches
									// contentLength so rounding down can never leave a complete
									// file at 99.9.
									if(progress < 0) {
										progress = 0;
									} else if(progress > 100) {
										progress = 100;
									} else {
										if(contentLength > 0 && total >= contentLength) {
											progress = 100;
										}
									}
									progressModelUpdate.setModelValue(progress, total, -1L);
									publishProgress(new ProgressModel[]{progressModelUpdate});

									apkDownloader.progress = progress;
									apkDownloader.downloadedSize = SizeUtils.formatSize(total);
									apkDownloader.currentSize = total;

									// Saved every cycle so a later resetState, or a new task for
									// the same package, resumes from here.
									progressStore.putFloat(taskKey, progress);
									continue;
								}
							} else {
								// The record is gone or no longer RUNNING. If it is missing or
								// CANCELED, cancelled is set, which makes updateThreadProgress and
								// reportResult skip their work, and the record is deleted; a
								// paused record is kept. The task is dropped from
								// DownloadService.tasks either way.
								cancel(true);
								if (downloader == null || downloader.downloadStatus == AppDownloadManager.STATUS_CANCELED) {
									cancelled = true;
									downloadDb.deleteNonIgnored(apkDownloader.packageName, apkDownloader.versionCode);
								}
								DownloadService.tasks.remove(apkDownloader.getPackageKey());
							}
						}

						// Counts finished blocks from the percentages stored by
						// updateThreadProgress, not from the thread objects, so only a block whose
						// stored value reached 100 counts.
						int finishedCount = 0;
						for (int t = 0; t < threadCount; t++) {
							if (progressStore.getFloat(taskKey + t, 0.0f) >= 100) {
								finishedCount++;
							}
						}

						if (finishedCount == threadCount) {
							progress = 100f;
							apkDownloader.progress = progress;
							apkDownloader.downloadedSize = SizeUtils.formatSize(contentLength);
							apkDownloader.currentSize = contentLength;

							break attempts;
						}
						// No network from any block ends all attempts; any other outcome only
						// leaves the poll loop, and the next attempt reconnects.
						int threadStatus = firstThreadError();
						if (threadStatus == RESULT_NO_NETWORK) {
							break attempts;
						}
						break;
					}
				}
			} catch (IllegalStateException e) {
				// Recorded but not returned, so the next attempt still runs.
				resultCode = RESULT_FILE_ERROR;
				Logger.warn("ApplicationDownlaodTask" , "" + FileUtils.getStackTraceString(e));
			} catch (IOException e) {
				e.printStackTrace();
				Logger.warn("ApplicationDownlaodTask:SpaceFullException" , "" + FileUtils.getStackTraceString(e));
				// Disk full returns at once; the finally below still saves progress and shuts the
				// client down.
				if (e instanceof SpaceFullException) {
					return RESULT_SPACE_FULL; // 磁盘空间不足
				}
				// NETWORK_INTERRUPTED only when NetworkUtils reports a network and either there is
				// no active NetworkInfo or it is available, not connected or connecting, and not a
				// failover (&& binds before ||); every other case is NO_NETWORK.
				ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetInfo = manager.getActiveNetworkInfo();

				if (NetworkUtils.isNetworkAvailable(context) && (activeNetInfo == null || activeNetInfo.isAvailable() && !activeNetInfo.isConnectedOrConnecting() && !activeNetInfo.isFailover())) {
					resultCode = RESULT_NETWORK_INTERRUPTED;
				} else {
					resultCode = RESULT_NO_NETWORK;
					Logger.debug("downloadError", "NETWORK_INTERRUPTION_OR_UNSTABLE");
				}
			} catch (Exception e) {
				e.printStackTrace();
				Tracer.getInstance().debug("====>" + e.getMessage());
				resultCode = RESULT_UNKNOWN_ERROR;
			} finally {
				// 结束网络连接并释放资源
				progressStore.putFloat(taskKey, progress);
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}
		}
		// 用于检测在闪断重连时出现的百分比为100，但文件却被删除的情况
		if (progress < 100 ? false : apkDownloader.appType == 2 && apkFile.exists() ? true : ApkFileUtils.isApkFileValid(context, apkFile)) {
			// 状态正确
			processFinishedDownload();
			return RESULT_SUCCESS;
		} else {
			// At 100 but the file failed the check: all saved percentages are zeroed, a 0 percent
			// update is published and RESULT_RESET is returned so the next run downloads afresh.
			if (100.0f == progress) {
				// 文件被删除,状态被清空
				progress = 0;
				progressStore.putFloat(taskKey, 0);
				for (int j = 0; j < threadCount; j++) {
					progressStore.putFloat(taskKey + j, 0);
				}
				apkDownloader.progress = progress;
				publishProgress(new ProgressModel[]{new ProgressModel(progress,totalDownloaded(),-1L)});
				return RESULT_RESET;
			}
			// The code from the last connect overrides any code set by a caught exception: 404
			// becomes FILE_ERROR, and 408 or 504 becomes TIMEOUT.
			if (httpStatus == HttpStatus.SC_NOT_FOUND) {
				resultCode = RESULT_FILE_ERROR;
			} else if (httpStatus == HttpStatus.SC_REQUEST_TIMEOUT || httpStatus == HttpStatus.SC_GATEWAY_TIMEOUT) {
				resultCode = RESULT_TIMEOUT;
			}
			// Still 0 when attempts ended without an exception or a mapped HTTP code; then the
			// first non-zero block status is used, else RESULT_UNKNOWN_ERROR.
			if (resultCode == 0) {
				Tracer.getInstance().debug("====>" + resultCode);
				int firstCode = firstThreadError();
				if (firstCode == 0) {
					resultCode = RESULT_UNKNOWN_ERROR;
				} else {
					resultCode = firstCode;
				}
			}
		}

		return resultCode;
	}

	/**
	 * 保存单个下载线程的进度
	 * @param threadIndex 线程编号
	 * @param downloadedSize 该线程已下载大小
	 * @param blockSize 该线程的块大小
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void updateThreadProgress(int threadIndex, long downloadedSize, long blockSize) {
		// Writes nothing once cancelled. 1,000,000 bytes of a 4,000,000-byte block stores 25.0
		// under taskKey + threadIndex; the value is rounded down to one decimal and clamped to
		// 0..100.
		if (!cancelled) {
			// 有余数时最后一个线程的块大小减一
			if (hasRemainder && threadIndex + 1 == threadCount) {
				blockSize -= 1;
			}
			boolean canformat = Build.VERSION_CODES.GINGERBREAD <= Build.VERSION.SDK_INT;
			NumberFormat nft = null;
			if (canformat) {
				nft = new DecimalFormat("0.0 ", new DecimalFormatSymbols(Locale.US));
				nft.setRoundingMode(RoundingMode.DOWN);
			}
			float threadProgress = downloadedSize * 100.0f / blockSize;
			if (canformat) {
				try {
					threadProgress = Float.parseFloat(nft.format(threadProgress));
				} catch (NumberFormatException e) {
					e.printStackTrace();
					Tracer.getInstance().debug("====>" + threadProgress);
				}
			} else {
				threadProgress = new BigDecimal(threadProgress).setScale(1, RoundingMode.DOWN).floatValue();
			}
			float savedProgress = threadProgress < 0 ? 0 : threadProgress > 100 ? 100 : threadProgress;
			progressStore.putFloat(taskKey + threadIndex, savedProgress);
		}
	}

	/**
	 * Includes the objects for already finished blocks that were never started.
	 */
	private long totalDownloaded() {
		long total = 0;
		for (BlockDownloader downloadThread : downloadThreads) {
			if (downloadThread != null) {
				total += downloadThread.downloadedSize;
			}
			
		}

		return total;
	}

	/**
	 * Scans in block order and returns the first non-zero status; 0 means no block reported an
	 * error.
	 */
	private int firstThreadError() {
		for (BlockDownloader downloadThread : downloadThreads) {
			if (downloadThread != null && downloadThread.status != 0) {
				return downloadThread.status;
			}
		}

		return 0;
	}

	/**
	 * True also when every slot is null or every block was already finished, because those threads
	 * are never marked running.
	 */
	private boolean allThreadsIdle() {
		for (BlockDownloader downloadThread : downloadThreads) {
			if (downloadThread != null && downloadThread.running) {
				return false;
			}
		}

		return true;
	}

	/**
	 * 初始化状态
	 * */
	private void resetState() {
		// Also restores apkFile to the path ApkFileUtils gives, undoing any switch to internal
		// storage made by allocateFile in an earlier attempt.
		packageName = apkDownloader.packageName;
		versionCode = apkDownloader.versionCode;
		taskKey = packageName + versionCode;
		fileName = ApkFileUtils.getApkFileName(apkDownloader);
		progress = progressStore.getFloat(taskKey, 0.0f);
		apkFile = ApkFileUtils.getApkFile(context, apkDownloader);
		contentLength = 0;
		cancelled = false;
	}

	/**
	 * 用于更新进度显示
	 * @param values values[0]包含下载进度百分比、当前下载字节大小和当前下载速率。
	 */

	public void updateProgress(ProgressModel... values) {
		// Forwards to the listener only while the in-memory status is RUNNING, so updates
		// published after a pause are dropped.
		if (message == null) {
			message = new Message();
		}
		message.obj = packageName + versionCode;
		if (listener != null && apkDownloader.downloadStatus == AppDownloadManager.STATUS_RUNNING) {
			listener.onProgress(message, values[0].getmProgress(), values[0].getDownloadSize(), totalSize, values[0].getSpeed());
		}
	}

	@Override
	public void onProgressUpdate(Object... values) {
		updateProgress((ProgressModel[])values);
	}

	@Override
	protected void onPostExecute(Object result) {
		reportResult((Integer) result);
	}

	@Override
	protected void onCancelled() {
		// Removes the task from both registries first. A missing or CANCELED record deletes the
		// database entry and the saved overall percent; otherwise the download counts as paused,
		// its progress and PAUSED status are stored and the listener gets onCancelled.
		Tracer.getInstance().debug("onCancelled====>");
		DownloadService.tasks.remove(apkDownloader.getPackageKey());
		AppDownloadManager.downloaders.remove(apkDownloader.getPackageKey());
		ApkDownloader downloader = downloadDb.getByPackageKey(apkDownloader.getPackageKey());
		if (downloader == null||downloader.downloadStatus == AppDownloadManager.STATUS_CANCELED) {// 下载任务取消
			cancelled = true;
			downloadDb.deleteNonIgnored(apkDownloader.packageName, apkDownloader.versionCode);
			progressStore.remove(taskKey);
		} else {
			apkDownloader.downloadStatus = AppDownloadManager.STATUS_PAUSED;
			progressStore.putFloat(taskKey, progress);

			if (message == null) {
				message = new Message();
				message.obj = packageName + versionCode;
			}
			// 数据库存储下载暂停状态
			downloadDb.updateStatusByKey((String) message.obj, AppDownloadManager.STATUS_PAUSED);

			if (listener != null) {
				listener.onCancelled(message);
			}
			super.onCancelled();
		}

	}

	/**
	 * 上报下载结果
	 * @param resultCode OK = 0. Other codes see RESULT_XXX in ApplicationDownloadTask.
	 */
	protected void reportResult(Integer resultCode) {
		Tracer.getInstance().debug("download result===> " + resultCode);
		// A null result is handled as a cancellation.
		if (resultCode == null) {
			resultCode = RESULT_CANCELLED;
		}
		AppDownloadManager.downloaders.remove(apkDownloader.getPackageKey());
		// cancelled is set by cancelDownload or by a cancel seen in the poll loop or onCancelled;
		// then no status, listener or statistics work runs.
		if (!cancelled) {// 被暂停或取消后不在执行一下操作
			// 将下载失败暂停以便用户重新下载
			apkDownloader.downloadStatus = AppDownloadManager.STATUS_PAUSED;
			downloadDb.updateStatusByKey(apkDownloader.getPackageKey(), AppDownloadManager.STATUS_PAUSED);
			// 因为下载完成，所以启动下一个下载任务
			downloadHelper.startWaitingTasks(null);// 使下次任务开始
			downloadHelper.onStart();
			if (message == null) {
				message = new Message();
			}
			message.obj = packageName + versionCode;
			if (resultCode == RESULT_SUCCESS) {
				apkDownloader.downloadStatus = AppDownloadManager.STATUS_FINISHED;
				downloadDb.updateStatusByKey((String) message.obj, AppDownloadManager.STATUS_FINISHED);

				if (listener != null) {
					listener.onSucceeded(message);
				}

				// 统计下载成功数据
				Map<String, String> map = new HashMap<String, String>();
				map.put("downloaSize", SizeUtils.formatSizeRounded(contentLength));
				map.put("duration", (System.currentTimeMillis() - startTime) / 1000 + "s");
				MobclickAgent.onEventValue(context, "downloadGameInfo", map, 0);

				if (apkDownloader.appType == 2) {
					MobclickAgent.onEvent(context, "largeGameDownloadOk");
					UnzipManager.getInstance(context).showDownloadStatus(0, apkDownloader, new Handler());
				} else {
					MobclickAgent.onEvent(context, "gameDownloadOk");
					// 统计下载成功情况
					StatisticsManager.getInstance().sendClickEventWithId("311", packageName, apkDownloader.parentModuleCode);
				}

				//自动安装
				if (PreferenceStoreProvider.getDefaultStore(context).getBoolean("autoInstall", true)) {
					installApk();
				}
			} else {
				if (resultCode == RESULT_CANCELLED) {
					// 取消持续下载状态
					downloadDb.updateStatusByKey((String) message.obj, AppDownloadManager.STATUS_PAUSED);
					if (listener != null) {
						listener.onCancelled(message);
					}
				} else {
					// The FAILED status, failure statistic and errorCodes entry are written only
					// when a listener is registered; without one the record keeps PAUSED.
					if (listener != null) {
						message.what = resultCode;
						message.obj = packageName + versionCode;
						apkDownloader.downloadStatus = AppDownloadManager.STATUS_FAILED;
						downloadDb.updateStatusByKey((String) message.obj, AppDownloadManager.STATUS_FAILED);

						listener.onFailed(message);

						// 统计下载失败情况
						StatisticsManager.getInstance().sendClickEventWithId("312", packageName, apkDownloader.parentModuleCode);

						if (errorCodes != null) {
							errorCodes.put(packageName + versionCode, resultCode);
						}
					}
				}
			}

			// 回调下载服务
			DownloadService.tasks.remove(apkDownloader.getPackageKey());
			if (finishListener != null) {
				finishListener.onFinished();
			}
		}
	}

	/** 停止下载 */
	public void cancelDownload() {
		// Set before cancel(true) so block progress writes and reportResult work stop even if the
		// background work is still running.
		cancelled = true;
		cancel(true);
	}

	/**
	 * 安装下载的apk
	 */
	private void installApk() {
		Logger.warn("ApplicationDownloadTask.installApk()", "apkFile:" + apkFile.getPath());
		// appType 2 files go to the unzip queue; all others go to ApkInstaller with the task key
		// as the last argument.
		if (apkDownloader.appType == 2) {
			UnzipManager.getInstance(context).enqueue(apkDownloader);
		} else {
			// 统计
			MobclickAgent.onEvent(context, "gameInstall");
			StatisticsManager.getInstance().sendClickEventWithId("111", packageName, apkDownloader.parentModuleCode);
			ApkInstaller.install(context, apkFile.getPath(), apkDownloader.appName, packageName + versionCode);
		}

	}

	/**
	 * 下载完成时，进行处理
	 */
	private boolean processFinishedDownload() {
		// Called before every RESULT_SUCCESS return in downloadApk; it stores the 100 percent and
		// file path through AppDownloadManager and marks the record FINISHED. It always returns
		// true.
		Logger.warn("ApplicationDownloadTask.processFinishedDownload()", "apkPackageName:" + packageName+" "+versionCode );
		// 记录下载路径
		if (apkDownloader != null) {
			apkDownloader.progress = 100;
			apkDownloader.filePath = apkFile.getPath();
		}
		// save to database
		AppDownloadManager.getInstance(context).saveProgress(apkDownloader);
		// 给数据库存已完成标识符
		downloadDb.updateStatusByKey(apkDownloader.getPackageKey(), AppDownloadManager.STATUS_FINISHED);
		return true;
	}

	/**
	 * @return 当前任务的apkDownloader
	 */
	public ApkDownloader getApkDownloader() {
		return apkDownloader;
	}

	// ---以下为下载辅助方法---
	public HttpClient createHttpClient() {
		// A new client per connect, configured by createHttpParams.
		return new DefaultHttpClient(createHttpParams(context));
	}

	/**
	 * 20-second connect and read timeouts, an 8 KiB socket buffer, redirects followed and
	 * stale-connection checks off.
	 */
	public HttpParams createHttpParams(final Context context) {
		final HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		// 连接超时
		HttpConnectionParams.setConnectionTimeout(params, 20000);
		HttpConnectionParams.setSoTimeout(params, 20000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);

		HttpClientParams.setRedirecting(params, true);

		// 设置User-Agent
		HttpProtocolParams.setUserAgent(params, "Mozilla/5.0" + "(Linux; U; Android " + Build.VERSION.SDK_INT + "; en-gb;) AppleWebKit/533.0 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
		return params;
	}

	/**
	 * Returns false without an exception when cancelled, when the URL is empty or when the status
	 * is neither 200 nor 206; httpStatus still records the code for mapping after the attempts
	 * loop. The Range header asks for the whole file from byte 0, and the body is not read here.
	 */
	private boolean connect(String downloadUrl) throws IOException {
		boolean connected = false;
		if ((!isCancelled()) && !TextUtils.isEmpty(downloadUrl)) {
			HttpGet httpGet = new HttpGet(downloadUrl);

			// 多次链接的时候，释放HttpClient连接
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}

			httpClient = createHttpClient();

			httpGet.addHeader("Range", "bytes=" + 0 + "-");
			httpResponse = httpClient.execute(httpGet);

			// 获取响应吗
			int responseCode = httpResponse.getStatusLine().getStatusCode();
			httpStatus = responseCode;
			if (responseCode == HttpStatus.SC_OK || responseCode == HttpStatus.SC_PARTIAL_CONTENT) {
				// 如果链接成功的话，存储总文件大小
				if (httpResponse.getEntity() != null) {
					sizeStore.putLong(taskKey, httpResponse.getEntity().getContentLength());
				}

				allocateFile();
				connected = true;
			}
		}

		return connected;
	}

	/**
	 * Prefers external storage when mounted and the file is smaller than its free space; otherwise
	 * it switches apkFile to the app's files directory. Example: a 50 MB file with 30 MB external
	 * and 200 MB internal free lands internally, and with too little space in both
	 * SpaceFullException is thrown. Space is preallocated only when the file does not exist yet,
	 * so a partial file is kept for resuming.
	 */
	private void allocateFile() throws IOException {
		if (httpResponse.getEntity() != null) {
			RandomAccessFile threadFile = null;
			try {
				// 获取文件大小
				contentLength = httpResponse.getEntity().getContentLength();

				// 空间不足判断
				if (FileUtils.isExternalStorageMounted()) {
					// 优先外存
					long externalSize = StorageUtils.getExternalAvailableSize();

					if (contentLength < externalSize) {
						// 预先分配文件
						if (!apkFile.exists()) {
							threadFile = new RandomAccessFile(apkFile, "rw");
							threadFile.setLength(contentLength);
						}
					} else {
						// 内存判断
						apkFile = new File(context.getFilesDir(), fileName);
						long internalSize = StorageUtils.getAvailableSize();
						if (contentLength < internalSize) {
							if (!apkFile.exists()) {
								// 预先分配文件
								threadFile = new RandomAccessFile(apkFile, "rw");
								threadFile.setLength(contentLength);
							}
						} else {
							if (httpClient != null) {
								httpClient.getConnectionManager().shutdown();
							}

							throw new SpaceFullException("Space Full!!");
						}
					}
				} else {
					// 内存判断
					long internalSize = StorageUtils.getAvailableSize();
					if (contentLength < internalSize) {
						if (!apkFile.exists()) {
							// 预先分配文件
							threadFile = new RandomAccessFile(apkFile, "rw");
							threadFile.setLength(contentLength);
						}
					} else {
						if (httpClient != null) {
							httpClient.getConnectionManager().shutdown();
						}

						throw new SpaceFullException("Space Full!!");
					}
				}
			} finally {
				if (threadFile != null) {
					threadFile.close();
				}

				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}
		}

	}

	/**
	 * Every callback gets the shared Message whose obj is the task key; onFailed also carries the
	 * result code in what.
	 */
	public interface DownloadListener {

		void onProgress(Message msg, float progressValue, long downloadedSize, String totalSize, long downloadSpeed);
		
		void onStarted(Message msg);
		void onFailed(Message msg);
		
		void onCancelled(Message msg);
		void onSucceeded(Message msg);
		
		void onPaused(Message msg);
	}

	/**
	 * Subclasses IOException so it reaches the IOException handler in downloadApk, which tells it
	 * apart with instanceof and returns RESULT_SPACE_FULL.
	 */
	public class SpaceFullException extends IOException {
		/**
		 * Default serialVersionUID.
		 */
		private static final long serialVersionUID = 5657447793714221998L;

		public SpaceFullException(String message) {
			super(message);
		}
	}

}
