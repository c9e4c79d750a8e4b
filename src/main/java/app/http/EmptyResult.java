package app.http;

/**
 * 无数据返回
 */
public class EmptyResult {
}
