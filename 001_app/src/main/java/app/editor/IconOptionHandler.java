package app.editor;

import java.io.IOException;
import java.net.URL;
import java.util.Collection;

import javax.swing.Icon;
import javax.swing.filechooser.FileFilter;

// 아이콘 옵션 항목용 ImageOptions 구현이다.
final class IconOptionHandler implements ImageOptions {
    private IconOptionHandler() {
    }

    IconOptionHandler(AccessTag tag) {
        this();
    }

    // 항목의 아이콘 원본에서 값 목록을 가져온다.
    public Collection getItems(OptionItem model) {
        // The model must be a FileChooserSettings, or the cast throws ClassCastException.
        return ((FileChooserSettings) model).getSource().getValues();
    }

    // URL에서 아이콘 값을 읽는다.
    public UrlValue loadOption(OptionItem model, URL url) throws IOException {
        return ((FileChooserSettings) model).getSource().loadValue(url);
    }

    // 항목이 URL을 허용하는지 돌려준다.
    public boolean supportsUrl(OptionItem model) {
        return ((FileChooserSettings) model).allowsUrl();
    }

    // 전용 파일 필터가 없으면 기본 필터를 사용한다.
    public FileFilter getCustomFileFilter(OptionItem model) {
        Object filter = model.getProperty("IconOptionItem.CUSTOM_FILE_FILTER");
        // When the property is absent or not a FileFilter, each call creates a new
        // DefaultFileFilter.
        return filter instanceof FileFilter ? (FileFilter) filter : new DefaultFileFilter();
    }

    /**
     * Each key method returns a property name that is looked up on items.
     */
    public String getListCellRendererKey() {
        return "IconOptionItem.ATTRIBUTE_LISTCELL_RENDERER";
    }

    public String getAllowBrowseKey() {
        return "IconOptionItem.ALLOW_BROWSE";
    }

    // 빈 아이콘 선택 허용 여부의 속성 키를 돌려준다.
    public String getAllowEmptyIconKey() {
        return "IconOptionItem.ALLOW_EMPTY_ICON";
    }

    // 빈 아이콘을 선택했을 때 쓸 값의 속성 키를 돌려준다.
    public String getEmptyIconValueKey() {
        return "IconOptionItem.EMPTY_ICON_VALUE";
    }

    // 파일 선택기 속성 키를 돌려준다.
    public String getFileChooserKey() {
        return "IconOptionItem.ATTRIBUTE_FILE_CHOOSER";
    }

    // 사용자 정의 파일 선택 메서드 속성 키를 돌려준다.
    public String getCustomFileChooserMethodKey() {
        return "IconOptionItem.CUSTOM_FILE_CHOOSER_METHOD";
    }

    // URL 표시 여부 속성 키를 돌려준다.
    public String getShowUrlKey() {
        return "IconOptionItem.ATTRIBUTE_SHOW_URL";
    }

    // 아이콘을 높이 24에 맞춘 아이콘으로 감싼다.
    public Icon scaleIcon(Object loadedIcon) {
        return scaleToHeight((Icon) loadedIcon);
    }

    // 로드된 아이콘을 UrlValue 구현으로 감싼다.
    public UrlValue wrapIcon(Object loadedIcon) {
        // The second constructor argument is always null here.
        return new IconResource((Icon) loadedIcon, null);
    }

    // 아이콘 높이를 24로 맞춘 축척 아이콘을 만든다.
    private static Icon scaleToHeight(Icon icon) {
        // Example: a 48x32 icon gets width 24 * 1.5 = 36 and factor 36 / 48 = 0.75, which equals
        // 24 / 32. A height of 0 gives an infinite or NaN factor.
        double width = 24 * ((double) icon.getIconWidth() / (double) icon.getIconHeight());
        return new ScaledIcon(icon, width / (double) icon.getIconWidth());
    }
}
