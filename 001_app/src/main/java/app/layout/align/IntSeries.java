/*
 * A fixed-length int array whose get clamps indices past the end to the last element, so for
 * length 3 get(5) returns values[2].
 */
package app.layout.align;

class IntSeries
{
    private int[] values;
    private int length;

    public IntSeries(int length)
    {
        this.values = new int[length];
        this.length = length;
    }

    public void set(int i, int value)
    {
        this.values[i] = value;
    }

    // индексы за пределами ряда возвращают последнее значение
    public int get(int i)
    {
        return i > this.size() - 1 ? this.values[this.size() - 1] : this.values[i];
    }

    public int size()
    {
        return this.length;
    }
}
