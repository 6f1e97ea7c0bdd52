package rank;

/**
 * 排行榜要显示的应用分类（外部跳转到首页排行 tab 时指定）
 */
public class RankConfig {

    public static int rankClassId;
}
