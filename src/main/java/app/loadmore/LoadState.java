package app.loadmore;

/**
 * Four footer states, matching the four views LoadMoreViewProvider returns.
 */
public enum  LoadState {
    Complete,//可加载更多
    Loading,//加载中
    Fail,//加载失败
    End//加载结束//数据加载完毕
}
