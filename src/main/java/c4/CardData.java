/*
 * Generic holder for one home card. Title and content are fixed when it is built, while subtitle
 * and recommendation text start as null until their setters are called.
 */
package c4;

/**
 * 首页卡片的数据：卡片标题、副标题、按钮推荐语和内容（一个游戏或一组游戏等）
 */
public class CardData<T> {

    private String title;
    private String subTitle;
    private String recommendText;
    private T content;

    public CardData(String title, T content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getRecommendText() {
        return recommendText;
    }

    public void setRecommendText(String recommendText) {
        this.recommendText = recommendText;
    }

    public T getContent() {
        return content;
    }
}
