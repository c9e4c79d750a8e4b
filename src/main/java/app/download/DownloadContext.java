package app.download;

/**
 * DownloadManager 构造函数的参数类型
 */
public class DownloadContext {
}
