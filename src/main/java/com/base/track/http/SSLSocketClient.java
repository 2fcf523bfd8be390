/*
 * Supplies the TLS pieces that Request.timedClient installs on its client: a socket factory, the
 * X509 trust manager it was built with, and a hostname verifier. Trust comes from the platform's
 * default TrustManagerFactory loaded with the system key store, and hostname checks defer to
 * HttpsURLConnection's default verifier. Each getter builds new objects on every call, and each
 * first defers to PatchProxy when it reports isSupported.
 */
package com.base.track.http;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SSLSocketClient {
  public static ChangeQuickRedirect changeQuickRedirect;

  public static TrustManager[] getTrustManager() {
    PatchProxyResult phase = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3006,
        new Class[0], TrustManager[].class);
    if (phase.isSupported) {
      return (TrustManager[]) phase.result;
    }
    X509TrustManager defaultTrustManager = getX509TrustManager();
    // A null array makes SSLContext.init fall back to the platform's default trust managers
    return defaultTrustManager == null ? null : new TrustManager[]{defaultTrustManager};
  }

  /**
   * Creates and initializes a new SSLContext on every call, with no key managers and the default
   * trust manager, and wraps any checked failure in a RuntimeException.
   */
  public static SSLSocketFactory getSSLSocketFactory() {
    PatchProxyResult phase = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3005,
        new Class[0], SSLSocketFactory.class);
    if (phase.isSupported) {
      return (SSLSocketFactory) phase.result;
    }
    SSLContext sc = null;
    try {
      sc = SSLContext.getInstance("SSL");
      sc.init(null, getTrustManager(), new SecureRandom());
      return sc.getSocketFactory();
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Initializing the factory with a null KeyStore loads the platform's default trusted
   * certificates.
   */
  public static X509TrustManager getX509TrustManager() {
    PatchProxyResult phase = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3008,
        new Class[0], X509TrustManager.class);
    X509TrustManager x509TrustManager = null;
    if (phase.isSupported) {
      return (X509TrustManager) phase.result;
    }
    try {
      TrustManagerFactory trustManagerFactory =
          TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      trustManagerFactory.init((KeyStore) null);
      TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
      // The result must be exactly one X509TrustManager; this exception and any other failure end
      // in the catch, so the method returns null.
      if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
        throw new IllegalStateException("Unexpected default trust managers:"
            + Arrays.toString(trustManagers));
      }
      x509TrustManager = (X509TrustManager) trustManagers[0];
    } catch (Exception e) {

    }
    return x509TrustManager;
  }

  public static HostnameVerifier getHostnameVerifier() {
    PatchProxyResult phase = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3007,
        new Class[0], HostnameVerifier.class);
    if (phase.isSupported) {
      return (HostnameVerifier) phase.result;
    }
    HostnameVerifier hostnameVerifier = new HostnameVerifier() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public boolean verify(String hostname, SSLSession session) {
        // The default verifier is fetched on each check, so a later change to HttpsURLConnection's
        // default takes effect here.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
      }
    };

    return hostnameVerifier;
  }
}
