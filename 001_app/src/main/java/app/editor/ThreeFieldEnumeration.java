package app.editor;

import java.util.Enumeration;

// 위치 기반으로 세 가지 필드를 순서대로 열거한다.
class ThreeFieldEnumeration implements Enumeration {
    // 현재 몇 번째 필드를 반환할지 가리키는 위치다.
    int index;

    // 열거할 열을 가진 테이블 모델이다.
    private final EmptyTableModel model;

    // 첫 번째 필드부터 열거를 시작한다.
    ThreeFieldEnumeration(EmptyTableModel model) {
        this.model = model;
        this.index = 0;
    }

    // 아직 반환하지 않은 필드가 있는지 돌려준다.
    public boolean hasMoreElements() {
        // Exactly three elements come back, in the order toggle, names, values. After that
        // nextElement returns null instead of throwing.
        return index < 3;
    }

    // 다음 필드를 돌려주고, 더 없으면 null을 돌려준다.
    public Object nextElement() {
        switch (index) {

            case 0:
                ++index;
                // Columns are read at call time, so a column replaced during the enumeration is
                // what gets returned.
                return model.toggleColumn;

            case 1:
                ++index;
                return model.namesColumn;

            case 2:
                ++index;
                return model.valuesColumn;
        }
        return null;
    }
}
