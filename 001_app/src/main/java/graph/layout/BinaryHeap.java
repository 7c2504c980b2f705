/*
 * Keeps objects in an array heap ordered by a comparator. offer moves a new element from the end
 * toward index 0 past each parent the comparator ranks greater. poll takes index 0 and sifts the
 * last element down from there. The array constructor heapifies a given array in place.
 */
package graph.layout;

import java.util.Comparator;

class BinaryHeap
{
  Comparator comparator;
  Object[] elements;
  int size = 0;
  int capacity;

  BinaryHeap(int capacity, Comparator comparator) {
    elements = new Object[capacity];
    this.comparator = comparator;
    this.capacity = capacity;
  }

  /**
   * Stores the caller's array itself, so its order changes in place.
   */
  BinaryHeap(Object[] partitionNodes, Comparator radial) {
    boolean flag = Flags.active;
    size = 0;
    elements = partitionNodes;
    comparator = radial;
    size = partitionNodes.length;
    capacity = partitionNodes.length;

    int partitionIndex = (partitionNodes.length + 1) / 2 - 1;

    while (partitionIndex >= 0) {
      siftDown(partitionIndex);
      partitionIndex--;
      if (flag)
        break;
    }
  }

  void siftDown(int index) {
    boolean flag = Flags.active;
    Object object = elements[index];

    int partitionSize = index;

    int nextIndex = 2 * index;

    int partitionIndex = size - 1;
    int comparison;
    while (true) {
      // Both children exist only while nextIndex is below the last index, and the lower-ranked one
      // is kept.
      if (nextIndex < partitionIndex) {
        comparison = comparator.compare(elements[nextIndex], elements[(nextIndex + 1)]);

        if (flag) {
          break;
        }

        if (comparison > 0)
        {
          nextIndex++;
        }

        if (comparator.compare(object, elements[nextIndex]) > 0)
        {
          elements[partitionSize] = elements[nextIndex];
          partitionSize = nextIndex;
          nextIndex *= 2;

          if (!flag) {
            continue;
          }
        }
      }

      comparison = nextIndex;
      break;
    }

    // comparison now holds the stop index, and if it is the last index, that lone child gets one
    // more check.
    if (comparison == partitionIndex) {
      if (comparator.compare(object, elements[nextIndex]) > 0)
      {
        elements[partitionSize] = elements[nextIndex];
        partitionSize = nextIndex;
      }

    }

    // The object is written once into the final hole rather than swapped at each level.
    elements[partitionSize] = object;
  }

  void offer(Object data) {
    boolean flag = Flags.active;

    if (size == capacity) {
      // Grows by twice the capacity, at most 1024, so 10 becomes 30 and 600 becomes 1624.
      capacity += Math.min(2 * capacity, 1024);

      Object[] newArray = new Object[capacity];
      System.arraycopy(elements, 0, newArray, 0, elements.length);

      elements = newArray;
    }

    int location = size;

    if (size > 0) {
      int parentIndex = size / 2;

      while (true) {
        if (comparator.compare(elements[parentIndex], data) <= 0)
        {
          break;
        }

        elements[location] = elements[parentIndex];
        location = parentIndex;

        if (flag) {
          return;
        }

        if (parentIndex <= 0)
        {
          break;
        }

        parentIndex /= 2;

        if (flag) {
          break;
        }
      }
    }

    elements[location] = data;
    size += 1;
  }

  Object poll() {
    Object object = elements[0];
    // Callers must check isEmpty first, because with size 0 the index is -1 and the access throws.
    elements[0] = elements[(--size)];
    siftDown(0);
    return object;
  }

  boolean isEmpty()
  {
    return size == 0;
  }

  int size() {
    return size;
  }

  Object elementAt(int index) {
    return elements[index];
  }


  void add(Object data) {
    offer(data);
  }
}
