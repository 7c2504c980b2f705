/*
 * Keeps a list of bindings between option items and applies them to the editor tree of an
 * ActionConfirmer. Registering a binding appends it and runs it at once over every field the
 * confirmer lists. After that, the ForwardingListener installed by the constructor calls
 * notifyBindings on each value change, which reruns every binding on that field and then calls its
 * finish. To apply a binding to a field, the code builds a read-only map from each editor's item
 * to that editor, passes it to prepare, and then calls apply on each ItemEditor found by
 * descending through GroupContainer children.
 */
package app.editor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BindingContext {

  /**
   * Registered bindings in registration order; notifyBindings visits them in this order.
   */
  final List bindings;
  final ActionConfirmer context;

  public BindingContext(ActionConfirmer context) {

    this.context = context;
    // Routes value changes reported by the confirmer's editors back into notifyBindings.
    this.context.addListener(new ForwardingListener(this));
    this.bindings = new ArrayList();

  }

  public ActionConfirmer getContext() {
    return context;
  }

  public void bind(String field, Object option, String target) {
    bind(field, option, target, false);
  }

  /**
   * Both names are resolved through findValueHost before delegating. The OptionItem overload
   * returns quietly when the target name finds nothing; a null source is passed on unchecked.
   */
  public void bind(String field, Object option, String target, boolean mutual) {

    OptionItem itemSource = context.findValueHost(field);
    OptionItem itemTarget = context.findValueHost(target);

    this.bind(itemSource, option, itemTarget, mutual);

  }

  public void bind(BindingCondition condition, OptionItem item) {

    if (condition == null || item == null)
      return;

    // The item is wrapped in the same ValueSource that bind(OptionItem, Object, OptionItem) uses,
    // and the link is registered at once.
    Binding binder = new ConditionLink(condition, true, new ValueSource(item));

    register(binder);

  }

  public void bind(BindingCondition condition, OptionGroup bag) {
    if (condition == null || bag == null)
      return;

    Binding binder = new ConditionLink(condition, true, new OptionSource(bag));

    register(binder);

  }

  public BindingCondition createBinding(String field, Object option) {

    return createBinding(getContext().findValueHost(field), option, false);

  }

  public BindingCondition createBinding(OptionItem source, Object option) {

    return createBinding(source, option, false);

  }

  /**
   * register is not called here. Passing the returned condition to bind(BindingCondition,
   * OptionItem) or bind(BindingCondition, OptionGroup) registers a ConditionLink around it.
   */
  public BindingCondition createBinding(OptionItem source, Object option, boolean mutual) {

    Binding binding = new ValueMatchBinding(this, mutual, source, option);

    return new BindingCondition(binding);

  }

  public BindingCondition createBinding(String field, Collection matches) {

    return createBinding(getContext().findValueHost(field), matches, false);

  }

  public BindingCondition createBinding(OptionItem source, Collection matches) {

    return createBinding(source, matches, false);

  }

  public BindingCondition createBinding(String field, Object[] values) {

    return createBinding(getContext().findValueHost(field), values);

  }

  public BindingCondition createBinding(OptionItem source, Object[] values) {

    // The array is copied into a HashSet, so duplicates collapse and order is lost. For example,
    // {"a", "b", "a"} becomes a set of two values.
    return createBinding(source, new HashSet(Arrays.asList(values)), false);

  }

  public BindingCondition createBinding(OptionItem source, Collection matches, boolean mutual) {

    Binding binding = new CollectionBinding(this, mutual, source, matches);

    return new BindingCondition(binding);

  }

  public BindingCondition createBinding(OptionItem source, BindingRenderer renderer) {

    Binding binding = new RenderBinding(this, source, renderer);

    return new BindingCondition(binding);

  }

  public void bind(OptionItem parent, Object option, OptionItem value) {

    bind(parent, option, value, false);

  }

  public void bind(OptionItem parent, Object option, OptionItem value, boolean mutual) {

    if (value == null) {
      return;
    }

    Binding selector = new LinkBinding(option, parent, new ValueSource(value), mutual);

    register(selector);

  }

  public void bind(String parent, Object option, OptionGroup group) {
    bind(parent, option, group, false);
  }

  public void bind(String parent, Object option, OptionGroup group, boolean mutual) {

    OptionItem parentItem = context.findValueHost(parent);

    this.bind(parentItem, option, group, mutual);

  }

  public void bind(OptionItem parent, Object option, OptionGroup group) {

    bind(parent, option, group, false);

  }

  public void bind(OptionItem parent, Object option, OptionGroup group, boolean mutual) {

    // Unlike the OptionItem overload, a null parent is also ignored here.
    if (parent == null || group == null) {
      return;
    }

    Binding selector = new LinkBinding(option, parent, new OptionSource(group), mutual);

    register(selector);

  }

  public void bind(FieldBinding collector, OptionItem target) {

    if (collector == null || target == null)
      return;

    // The binding receives the confirmer from getContext rather than this context.
    Binding binding = new ConditionBinding(getContext(), collector, target);
    register(binding);

  }

  public void bind(FieldBinding collector, BindingCondition target) {

    if (collector == null || target == null)
      return;

    Binding binding = new NestedConditionBinding(getContext(), collector, target);
    register(binding);

  }

  /**
   * For each registered binding in turn, apply runs it over the field's editors, and finish is
   * called on that binding before the next one starts.
   */
  protected void notifyBindings(FieldBase item) {

    for (Iterator it = this.bindings.iterator(); it.hasNext(); ) {
      Binding binding = (Binding) it.next();

      apply(binding, item);
      binding.finish();
    }

  }

  /**
   * The binding is appended first so that later notifyBindings calls include it. It is then
   * applied to each field the confirmer currently lists, so existing editors pick up its state
   * immediately. With no fields, only the add happens.
   */
  private void register(final Binding selector) {

    bindings.add(selector);

    List items = this.context.getFields();

    if (!items.isEmpty()) {

      for (Iterator it = items.iterator(); it.hasNext(); ) {

        FieldBase item = (FieldBase) it.next();

        apply(selector, item);
      }

    }

  }

  /**
   * The map is rebuilt on every call and wrapped as unmodifiable before prepare sees it. For
   * example, a group holding editors for items A and B yields {A→editorA, B→editorB}, and prepare
   * gets the whole map before apply reaches either editor.
   */
  private static void apply(final Binding selector, final FieldBase container) {

    Map map = new HashMap();
    collectByKey(container, map);

    Map lookup = Collections.unmodifiableMap(map);

    selector.prepare(container, lookup);

    applyRecursive(selector, container);

  }

  private static void applyRecursive(final Binding selector, final FieldBase item) {

    // ItemEditor is tested first, so an object that is both an editor and a group is handled as a
    // leaf. Any other FieldBase type is skipped.
    if (item instanceof ItemEditor) {
      selector.apply((ItemEditor) item);
      return;
    }

    if (item instanceof GroupContainer) {

      GroupContainer container = (GroupContainer) item;
      Iterator it = container.getChildren();
      while (it.hasNext()) {
        FieldBase child = (FieldBase) it.next();
        applyRecursive(selector, child);
      }

    }

  }

  // maps each editor's item to its editor, descending into groups
  private static void collectByKey(final FieldBase container, final Map lookup) {

    if (container instanceof ItemEditor) {
      Object item = ((ItemEditor) container).getItem();
      // If two editors share an item, the one visited later replaces the earlier one in the map.
      lookup.put(item, container);
      return;
    }

    if (container instanceof GroupContainer) {

      GroupContainer aggregator = (GroupContainer) container;
      Iterator it = aggregator.getChildren();
      while (it.hasNext()) {
        FieldBase child = (FieldBase) it.next();
        collectByKey(child, lookup);
      }
    }

  }


  /** Enables the item while the condition holds (ClearAreaLayout). */
  public void enableWhen(BindingCondition condition, OptionItem item) {
    bind(condition, item);
  }

  /** A value change reported by an item editor (ForwardingListener). */
  void notifyBindings(ItemEditor editor) {
    // The cast selects notifyBindings(FieldBase). Without it, overload resolution would pick this
    // same method and recurse.
    notifyBindings((FieldBase) editor);
  }
}
