/*
 * Single-method contract for loaders whose spin speed a caller scales by a factor.
 */
package hud;

/**
 * 加载指示器：按比例调整转动速度
 */
public interface ProgressIndicator {

    void setScale(float scale);
}
