/*
 * Downloads one byte range of a file into the task's apkFile on its own thread, resuming after
 * bytes already saved. run() sends a Range GET from position to blockEnd, writes the body at that
 * offset and reports each chunk to task.updateThreadProgress. After a failed attempt it recomputes
 * position from downloadedSize and tries again, up to maxRetries attempts. Cancellation is polled
 * on both the owning task and the public cancelled flag. The outcome is left in status, and
 * running is cleared when run() ends.
 */
package com.solmera.download.task;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solmera.gamecenter.log.Tracer;
import com.solmera.gamecenter.util.NetworkUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class BlockDownloader extends Thread
{
  private long blockEnd;
  private long blockSize;
  private Context context;
  private HttpClient httpClient = null;
  private final int maxRetries = 3;
  public boolean running;
  private ApplicationDownloadTask task;
  private String url;
  private int blockIndex;
  /**
   * Counts this block's bytes already on disk from the block's start; it drives both reported
   * progress and the resume offset.
   */
  public long downloadedSize = 0L;
  /**
   * Absolute file offset of the next byte to request and write.
   */
  public long position;
  public int status = 0;
  public boolean cancelled = false;
  
  public BlockDownloader(Context paramContext, int i, long blockSize, long downloaded, String url, ApplicationDownloadTask paramApplicationDownloadTask)
  {
    this.context = paramContext;
    this.blockIndex = i;
    this.blockSize = blockSize;
    this.url = url;
    this.task = paramApplicationDownloadTask;
    this.downloadedSize = downloaded;
    // Example: blockSize 1000, index 2 and 300 bytes done give position 2300 and blockEnd 3000, so
    // the request asks for bytes=2300-3000.
    this.position = (blockSize * i + this.downloadedSize);
    this.blockEnd = ((i + 1) * blockSize);
    this.running = false;
  }

  @Override
  public void run() {
      byte[] bytes;
      RandomAccessFile blockFile;
      InputStream is;
      this.running = true;
      int statusCode = HttpStatus.SC_OK;
      // Each pass is one attempt; success breaks out, and a failure that leaves finished false
      // loops with a fresh position.
      for (int retry = 0; retry < this.maxRetries; ++retry) {
          if ((this.task.isCancelled()) || (this.cancelled)) {
              this.status = ApplicationDownloadTask.RESULT_CANCELLED;
              break;
          }
          // An offset past blockEnd ends the block with RESULT_NETWORK_INTERRUPTED instead of
          // sending an empty range.
          if (this.position > this.blockEnd) {
              this.status = ApplicationDownloadTask.RESULT_NETWORK_INTERRUPTED;
              break;
          }
          // false when the block should be requested again
          boolean finished = true;
          bytes = new byte[49152];
          blockFile = null;
          try {
              HttpGet httpGet = new HttpGet(this.url);
              // Each attempt gets its own client, which the finally block shuts down.
              this.httpClient = this.task.createHttpClient();
              httpGet.addHeader("Range", "bytes=" + this.position + "-" + this.blockEnd);
              HttpResponse localHttpResponse = this.httpClient.execute(httpGet);
              statusCode = localHttpResponse.getStatusLine().getStatusCode();
              // Only a partial answer, or a whole one from the file's start, is written.
              if (statusCode != HttpStatus.SC_PARTIAL_CONTENT && (statusCode != HttpStatus.SC_OK || this.position != 0))
                  throw new IOException("Unexpected HTTP status " + statusCode + " for range request");
              is = localHttpResponse.getEntity().getContent();
              // "rw" opens the file without truncating it, so each block writes only its own
              // region and keeps the bytes already saved.
              blockFile = new RandomAccessFile(this.task.apkFile, "rw");
              blockFile.seek(this.position);
              do {
                  int read = is.read(bytes);
                  if (read == -1)
                      break;
                  if ((this.task.isCancelled()) || (this.cancelled)) {
                      this.status = ApplicationDownloadTask.RESULT_CANCELLED;
                      // Leaving finished false sends the loop round again, and its top check then
                      // breaks with RESULT_CANCELLED; on the last attempt the status set here
                      // stands.
                      finished = false;
                      break;
                  }
                  blockFile.write(bytes, 0, read);
                  // The total is raised before reporting, so updateThreadProgress sees bytes
                  // written so far, not just this chunk.
                  this.downloadedSize = (read + this.downloadedSize);
                  this.task.updateThreadProgress(this.blockIndex, this.downloadedSize, this.blockSize);
              } while (true);
              Tracer.getInstance().debug("=====>blockSize" + this.blockIndex + "=" + this.blockSize);
              Tracer.getInstance().debug("=====>currentDownlaodSize" + this.blockIndex + "=" + this.downloadedSize);
          } catch (SocketTimeoutException localSocketTimeoutException) {
              localSocketTimeoutException.printStackTrace();
              // SocketTimeoutException is an IOException, so it must be caught before the broader
              // catch below.
              this.status = ApplicationDownloadTask.RESULT_TIMEOUT;

              // decide from the network state whether to retry or give up
              NetworkInfo localNetworkInfo = ((ConnectivityManager) this.context.getApplicationContext()
                      .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
              // Retries only when NetworkUtils reports a connection and the active info is null or
              // available, connected or connecting, and not failover; otherwise gives up with RESULT_NO_NETWORK.
              if (NetworkUtils.isNetworkAvailable(this.context)
                      && ((localNetworkInfo == null) || ((localNetworkInfo.isAvailable())
                              && (localNetworkInfo.isConnectedOrConnecting()) && (!localNetworkInfo.isFailover()))))
                  finished = false;
              else {
                  this.status = ApplicationDownloadTask.RESULT_NO_NETWORK;
                  this.running = false;
                  return;
              }
          } catch (IOException localIOException) {
              localIOException.printStackTrace();
              // Also reached by the status check above, so a 416 or 500 answer is retried like a
              // dropped connection.
              this.status = ApplicationDownloadTask.RESULT_NETWORK_INTERRUPTED;

              // decide from the network state whether to retry or give up
              NetworkInfo localNetworkInfo = ((ConnectivityManager) this.context.getApplicationContext()
                      .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
              if (NetworkUtils.isNetworkAvailable(this.context)
                      && ((localNetworkInfo == null) || ((localNetworkInfo.isAvailable())
                              && (!localNetworkInfo.isConnectedOrConnecting()) && (!localNetworkInfo.isFailover()))))
                  finished = false;
              else {
                  this.status = ApplicationDownloadTask.RESULT_NO_NETWORK;
                  this.running = false;
                  return;
              }
          } catch (Exception localException) {
              localException.printStackTrace();
              // Any other failure is retried without a network check.
              this.status = ApplicationDownloadTask.RESULT_UNKNOWN_ERROR;
              finished = false;
          } finally {
              // The finally block runs even when a catch returns, so progress is still reported
              // and the file and client are closed before a RESULT_NO_NETWORK exit. statusCode is
              // not reset per attempt. For example, a 504 throws at the status check, the
              // IOException branch sets RESULT_NETWORK_INTERRUPTED, and this block then replaces
              // it with RESULT_TIMEOUT.
              this.task.updateThreadProgress(this.blockIndex, this.downloadedSize, this.blockSize);
              // A 408 or 504 response forces RESULT_TIMEOUT over the status set by the catch.
              if ((statusCode == HttpStatus.SC_REQUEST_TIMEOUT) || (statusCode == HttpStatus.SC_GATEWAY_TIMEOUT)) {
                  this.status = ApplicationDownloadTask.RESULT_TIMEOUT;
              }
              
              if (blockFile != null)
                  try {
                      blockFile.close();
                  } catch (IOException localIOException2) {
                      localIOException2.printStackTrace();
                  }
              if (this.httpClient != null)
                  this.httpClient.getConnectionManager().shutdown();
          }
          if (finished)
              break;
          // Resumes after what was written. With blockSize 1000 and index 2, 750 bytes done moves
          // position to 2750.
          this.position = (this.blockSize * this.blockIndex + this.downloadedSize);
      }

      // Also reached when all attempts fail without a break, so running is cleared on every exit.
      this.running = false;
  }

}
