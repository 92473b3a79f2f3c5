/*
 * Manages file downloads keyed by URL. Each URL maps to a file name under the app's downloads
 * directory, and download starts a ContentDownloadJob in a shared IO scope, keeping its Job in
 * mapJobs so it can be cancelled. Before a job is launched, being offline or having an already
 * validated file is reported at once through notifyState, which queues a DownloadStateNotifier on
 * SharedGLQueue. SharedPreferences hold each file's size and an md5:-prefixed checksum, and these
 * decide whether an existing file can be reused.
 */
package kr.co.sysavan;

import text.StringConcat;

import coroutines.BackgroundDispatchers;
import coroutines.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import text.StringUtils;

import okhttp3.OkHttpClient;

import content.ContentHelper;

import app.calrivio.ContentDownloadJob;
import app.calrivio.LoggerConfigJob;
import app.calrivio.PatchCallbackJob;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;

import com.bumptech.glide.c_2;



import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;


import kotlin.Lazy;
import kotlin.Unit;

import kr.co.sysavan.sscore.AppContextHolder;
import kr.co.sysavan.sscore.LogHelper;
import kr.co.sysavan.sscore.NetworkUtils;
import kr.co.sysavan.sscore.ProviderHolder;
import kr.co.sysavan.sscore.TaggedLogger;
import kr.co.sysavan.ssgamelib.SharedGLQueue;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

import static checks.ParamChecks.checkParam;

public final class SSGameContentProxy {
   /**
    * This scope is built from a new Job plus the IO dispatcher, and every download job launched by
    * download runs in it.
    */
   private static final CoroutineScope ioScope;
   private static final Lazy prefsLazy;
   static final OkHttpClient httpClient;
   static final TaggedLogger logger;
   /**
    * The map is keyed by local file name, and each access to it in this class happens inside
    * synchronized (mapJobs).
    */
   public static final Map<String, Job> mapJobs;
   /**
    * The value defaults to 100 in the static initializer and is changed through
    * setHandlerCallbackFrequency.
    */
   static int callbackFrequency;
   public static final SSGameContentProxy INSTANCE;

   private SSGameContentProxy() {
   }

   private final File getFileFromUrl(String url) {
      return new File(getFilePathFromUrl(url));
   }

   /**
    * The name from convertUrlToLocalPath is also the job key, so two URLs that map to the same
    * name share one file and one job slot; the double-slash replacement covers a root path that
    * ends in a slash.
    */
   public static final String getFilePathFromUrl(String url) {
      checkParam("url", url);
      return StringUtils.replace(INSTANCE.makeRootPath() + "/" + INSTANCE.convertUrlToLocalPath(url), "//", "/");
   }

   public static final boolean download(String url, String checksum, boolean overwrite) {
      checkParam("url", url);
      checkParam("checksum", checksum);
      SSGameContentProxy proxy = INSTANCE;
      String key = proxy.makeKeyFromUrl(url);
      File file = proxy.getFileFromUrl(url);
      if (!NetworkUtils.isNetworkAvailable()) {
         // When offline, no job is launched; the state is reported with sizes 1 and 1, and true is
         // still returned.
         proxy.notifyState(url, 1L, 1L, DownloadState.DownloadStateError);
         return true;
      }
      if (proxy.checkPrevDownloadedFile(url, checksum)) {
         proxy.notifyState(url, 1L, 1L, DownloadState.DownloadStateAlreadyFinished);
         return true;
      }

      // Any job already tracked for the same key is cancelled and removed first, so at most one
      // job per local file name stays in the map.
      cancelDownload(url);
      synchronized (mapJobs) {
         mapJobs.put(key, CoroutineLauncher.launch(ioScope, null, new ContentDownloadJob(url, checksum, file, overwrite, key), 3));
      }
      return true;
   }

   public static final boolean cancelDownload(String url) {
      checkParam("url", url);
      String key = INSTANCE.makeKeyFromUrl(url);
      synchronized (mapJobs) {
         Job job = mapJobs.get(key);
         if (job != null) {
            job.cancel(null);
         }
         mapJobs.remove(key);
      }
      // The method returns false whether or not a job existed, and it requests cancellation with a
      // null cause.
      return false;
   }

   public static final boolean cancelAllDownloads() {
      synchronized (mapJobs) {
         for (Job job : mapJobs.values()) {
            job.cancel(null);
         }
         mapJobs.clear();
      }
      return false;
   }

   public static final long getFreeSpace() {
      File file = new File(INSTANCE.makeRootPath());
      return file.getUsableSpace();
   }

   public static final boolean checkFreeSpace(long needed) {
      // The check is strictly greater than: with 100 bytes usable and 100 needed, the result is
      // false.
      return getFreeSpace() - needed > 0L;
   }

   public static final boolean deleteFile(String url) {
      checkParam("url", url);
      return INSTANCE.getFileFromUrl(url).delete();
   }

   public static final int getContentSize(String url) {
      checkParam("url", url);
      File file = INSTANCE.getFileFromUrl(url);
      // The result is zero for a missing path or a directory.
      return file.isFile() && file.exists() ? (int)file.length() : 0;
   }

   public static final int getDonwloadedSize(String url) {
      checkParam("url", url);
      File file = INSTANCE.getFileFromUrl(url);
      Object size;
      try {
         size = (int) file.length();
      } catch (Throwable e) {
         size = kotlin.ResultKt.createFailure(e);
      }
      Integer fallback = 0;
      // A throwable from length() becomes 0 through the Failure check; File.length() already
      // returns 0 for a missing file.
      return ((Number) (size instanceof kotlin.Result.Failure ? fallback : size)).intValue();
   }

   final SharedPreferences getPrefs() {
      return (SharedPreferences)prefsLazy.getValue();
   }

   private final boolean checkPrevDownloadedFile(String url, String checksum) {
      File targetFile = this.getFileFromUrl(url);
      if (!targetFile.exists()) {
         return false;
      } else {
         SharedPreferences prefs = this.getPrefs();
         String key = targetFile.getAbsolutePath();
         // 저장해 둔 파일 크기와 다르면 이전 다운로드로 보지 않는다.
         if (targetFile.length() != prefs.getLong(key, -1L)) {
            return false;
         } else {
            String prefKey = StringConcat.withPrefix("md5:", targetFile.getAbsolutePath());
            SharedPreferences.Editor editor;
            String checksumOfPrevDownloaded;
            // The checksum is computed once per file and cached under md5:<absolute path>; a null
            // checksum is stored as "".
            if (!this.getPrefs().contains(prefKey)) {
               editor = this.getPrefs().edit();
               checksumOfPrevDownloaded = ContentHelper.checksumOf(targetFile);
               editor.putString(prefKey, checksumOfPrevDownloaded != null ? checksumOfPrevDownloaded : "");
               editor.apply();
            }

            checksumOfPrevDownloaded = this.getPrefs().getString(prefKey, "");
            // For example, a caller checksum of "ABC" passes against a cached "abc" because case
            // is ignored, but a cached "abd" deletes the file and both preference entries and
            // returns false. A blank caller checksum accepts any cached value.
            if (!StringUtils.isBlank(checksum) && !checksum.equalsIgnoreCase(checksumOfPrevDownloaded)) {
               targetFile.delete();
               editor = this.getPrefs().edit();
               editor.remove(prefKey);
               editor.remove(targetFile.getAbsolutePath());
               editor.apply();
               return false;
            } else {
               return true;
            }
         }
      }
   }

   private final String makeKeyFromUrl(String url) {
      return this.convertUrlToLocalPath(url);
   }

   private final String convertUrlToLocalPath(String url) {
      String path = Uri.parse(url).getPath();
      if (path != null) {
         String substringAfterLast = StringUtils.substringAfterLast(path, '/');
         if (substringAfterLast != null) {
            return StringUtils.replace(substringAfterLast, "/", "_");
         }
      }

      return "";
   }

   private final String makeRootPath() {
      // The external downloads directory is preferred, with internal files as the fallback; if
      // neither is available, the result is "".
      File dir = AppContextHolder.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
      if (dir == null) {
         dir = AppContextHolder.getApplication().getFilesDir();
      }

      String absolutePath = dir != null ? dir.getAbsolutePath() : null;
      return absolutePath != null ? absolutePath : "";
   }

   static void notifyState(String url, long sizeDone, long sizeAll, DownloadState state) {
      SharedGLQueue.INSTANCE.enqueue(new DownloadStateNotifier(url, sizeDone, sizeAll, state));
   }

   public static final void setHandlerCallbackFrequency(int callbackFrequency) {
      SSGameContentProxy.callbackFrequency = callbackFrequency;
   }

   public final native void onSSGameContentProxyDownloadState(String url, long sizeDone, long sizeAll, int state);

   public final Object downloadAsync(String url, String checkSum, File targetFile, boolean overwrite, Continuation<? super Unit> completion) {
      // Only the suspended sentinel is passed back; any other result of the download block is
      // dropped, and Unit is returned instead.
      Object result = CoroutineLauncher.withContext(BackgroundDispatchers.IO, new ContentDownloadCoroutine(url, checkSum, targetFile, overwrite), completion);
      if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return result;
      }
      return Unit.INSTANCE;
   }

   static {
      INSTANCE = new SSGameContentProxy();
      ioScope = CoroutineLauncher.createScope(CoroutineLauncher.newJob().plus(BackgroundDispatchers.IO));
      prefsLazy = c_2.e(PatchCallbackJob.PREFS_LOADER);
      httpClient = AppContextHolder.createHttpClient();
      logger = LogHelper.getLoggerFor(LoggerConfigJob.instance);
      mapJobs = new LinkedHashMap<>();
      callbackFrequency = 100;
   }

   public enum DownloadState {
      DownloadStateNone,
      DownloadStateDownloading,
      DownloadStateFinished,
      DownloadStateAlreadyFinished,
      DownloadStateCanceled,
      DownloadStateError,
      DownloadStateFinishedButInvalidChecksum;

      /**
       * entries wraps values() once when the class loads, and getEntries always returns that same
       * object.
       */
      private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

      public static EnumEntries getEntries() {
         return entries;
      }
   }
}
