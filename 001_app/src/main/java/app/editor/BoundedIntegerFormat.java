package app.editor;

import java.math.BigInteger;

import app.graph.ValueConverter;

// 정수 문자열을 지정한 범위 안으로 제한해 변환하는 형식 도구다.
final class BoundedIntegerFormat implements ValueConverter {
    // 자바 Integer 최소, 최대 범위를 BigInteger로 보유한다.
    static final BigInteger minInt;
    static final BigInteger maxInt;

    static {
        minInt = new BigInteger(Integer.toString(Integer.MIN_VALUE));
        maxInt = new BigInteger(Integer.toString(Integer.MAX_VALUE));
    }

    // 파싱할 때 사용할 하한이다.
    private final BigInteger min;

    // 파싱할 때 사용할 상한이다.
    private final BigInteger max;

    // 허용할 정수 범위의 하한과 상한을 지정해 형식 도구를 만든다.
    BoundedIntegerFormat(int min, int max) {
        // The ints are converted through their decimal strings.
        this(toBigInteger(min), toBigInteger(max));
    }

    // 임의 크기 정수 범위를 지정해 형식 도구를 만든다.
    BoundedIntegerFormat(BigInteger min, BigInteger max) {
        this.min = min;
        this.max = max;
    }

    // Integer 값을 문자열로 표시한다.
    public String formatValue(Integer value) {
        return formatObject(value, Integer.class);
    }

    // 객체를 문자열로 표시한다.
    public String formatObject(Object value, Class valueClass) {
        return value != null ? value.toString() : null;
    }

    // 입력 문자열을 Integer 값으로 해석한다.
    public Integer parseValue(String token) {
        return (Integer) parseObject(token, Integer.class);
    }

    // 문자열을 정수로 해석하고 범위 밖이면 경계값으로 맞춘다.
    public Object parseObject(String token, Class targetClass) {
        // A null or empty token yields null rather than an error.
        if (token == null || token.length() == 0) {
            return null;
        }
        // Non-numeric text throws NumberFormatException to the caller.
        BigInteger number = new BigInteger(token);
        // Clamping example: with range 0..100, "250" gives 100 and "-5" gives 0. The maximum is
        // checked first, so if min exceeds max the result is min.
        if (number.compareTo(max) > 0) {
            number = max;
        }
        if (number.compareTo(min) < 0) {
            number = min;
        }
        // intValue keeps only the low 32 bits, so results match the bounds only while the bounds
        // lie within int range.
        return new Integer(number.intValue());
    }

    // int 값을 BigInteger로 변환한다.
    private static BigInteger toBigInteger(int n) {
        return new BigInteger(Integer.toString(n));
    }
}
