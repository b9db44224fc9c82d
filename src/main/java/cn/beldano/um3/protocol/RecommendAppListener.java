package cn.beldano.um3.protocol;

import cn.beldano.um3.data.Recommend;

import java.util.List;

public interface RecommendAppListener {
    /**
     *
     * @param errCode 返回的错误码
     * @param applist 应用列表
     * @param single 推荐应用
     */
    public void onRecommendApp(int errCode, List<Object> applist, Recommend single);
}
