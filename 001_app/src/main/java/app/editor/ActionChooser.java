package app.editor;

import java.awt.Component;
import java.io.File;
import java.lang.reflect.Method;

// 객체의 메서드를 리플렉션으로 호출해 파일을 고르는 선택기다.
final class ActionChooser implements FileChooser {
    final Object target;

    final Method method;

    ActionChooser(Object target, Method method) {
        this.target = target;
        this.method = method;
    }

    // 지정된 메서드로 파일을 고르고, 호출이 실패하면 null을 돌려준다.
    public File chooseFile(Component parent) {
        try {
            // The method must accept a single Component. Invocation failures, and results that are
            // not a File, all yield null.
            return (File) method.invoke(target, new Object[]{parent});
        } catch (Exception e) {
            return null;
        }
    }
}
