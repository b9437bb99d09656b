/*
 * Runs one HTTP request described by the object in field a: a POST when f_2 or g_2 holds a body,
 * otherwise a GET, both to the URI in e. A 200 response body goes to a(byte[]) on that object,
 * which is then handed to com.igexin.a.a.b.d_2.c().a before d() is called. A failure is reported
 * to a(Exception) and then rethrown. Field b keeps the live request so f() can abort it from
 * another thread, and the client is shut down when a_() ends.
 */
package com.igexin.push.f.a;

import android.os.Process;

import com.igexin.a.a.d.d_2;

import java.io.ByteArrayInputStream;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class a_2 extends d_2
{
  public HttpRequestBase b;
  public HttpClient c;
  public b_2 a;

  public a_2(b_2 paramRequest)
  {
    super(0);
    this.a = paramRequest;
  }

  @Override
  public final void a_()
  {
    HttpClient localHttpClient = null;
    try
    {
      super.a_();
      // On Android a higher number means a lower priority, so this request runs below normal
      // threads.
      Process.setThreadPriority(10);
      // With no request object or no URI, nothing is sent and a_() returns normally.
      if ((this.a != null) && (this.a.e != null))
      {
        this.c = localHttpClient = new DefaultHttpClient();
        HttpResponse localHttpResponse;
        try
        {
          if ((this.a.f_2 != null) || (this.a.g_2 != null))
          {
            HttpPost localHttpPost = new HttpPost(URI.create(this.a.e));
            this.b = localHttpPost;
            InputStreamEntity localInputStreamEntity;
            // A stream in g_2 wins over the bytes in f_2 when both are set, and h is passed as the
            // stream's length.
            if (this.a.g_2 != null)
              localInputStreamEntity = new InputStreamEntity(this.a.g_2, this.a.h);
            else
              localInputStreamEntity = new InputStreamEntity(new ByteArrayInputStream(this.a.f_2), this.a.f_2.length);
            localHttpPost.setEntity(localInputStreamEntity);
            localHttpResponse = this.c.execute(localHttpPost);
          }
          else
          {
            HttpGet localHttpGet = new HttpGet(URI.create(this.a.e));
            this.b = localHttpGet;
            localHttpResponse = this.c.execute(localHttpGet);
          }
        }
        catch (Exception localException2)
        {
          this.a.a(localException2);
          throw localException2;
        }
        // Any code other than 200, including other 2xx codes, is treated as a failure.
        if (localHttpResponse.getStatusLine().getStatusCode() != 200)
        {
          Exception localException = new Exception("Http response code is : " + localHttpResponse.getStatusLine().getStatusCode());
          this.a.a(localException);
          throw localException;
        }
        try
        {
          this.a.a(EntityUtils.toByteArray(localHttpResponse.getEntity()));
          com.igexin.a.a.b.d_2.c().a(this.a);
          com.igexin.a.a.b.d_2.c().d();
        }
        catch (Exception localException1)
        {
          this.a.a(localException1);
          throw localException1;
        }
      }
    }
    catch (Throwable localThrowable)
    {
      // Every throwable, including those already reported above, leaves unchecked through here;
      // the finally block still shuts the client down.
      throw sneakyThrow(localThrowable);
    }
    finally
    {
      if (localHttpClient != null)
        localHttpClient.getConnectionManager().shutdown();
    }
  }

  @Override
  public final int b()
  {
    return -2147483639;
  }

  @Override
  public void d()
  {
    this.z = true;
  }

  @Override
  protected void e()
  {
  }

  @Override
  public void f()
  {
    super.f();
    // Aborting the stored request makes a blocked execute() in a_() fail, so that run ends through
    // its exception path; the local client reference still lets its finally shut the client down.
    if (this.b != null)
      this.b.abort();
    this.c = null;
  }

  // rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable paramThrowable) throws T
  {
    // The cast to T is erased, so the original throwable propagates unchanged; the return type
    // only lets callers write throw.
    throw (T) paramThrowable;
  }
}
