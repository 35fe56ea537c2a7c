/*
 * Download callbacks: init with source, target and size, then doing with the bytes so far, then
 * end with the outcome.
 */
package demon.classlibrary.datainterf;

public interface DownLoadObserver {
  // 未知downsize
  static long UNKNOWN_SIZE = -1;
  static long srcSize = 0;

  public void init(String src, String dest, int max);

  public boolean doing(long downSize/*当前下载量*/);

  public void end(boolean result);
}
