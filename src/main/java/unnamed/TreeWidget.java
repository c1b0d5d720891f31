/*
 * Shows a tree model as fixed-height rows laid out across column views, and builds the cell
 * widgets that display or edit row values. Row positions are never stored for the whole tree. They
 * are derived on demand by walking the model together with an ExpansionNode tree that records
 * which paths are open, and the total count is cached until invalidateRows or setModel clears it.
 * Only the rows inside the visible rectangle are kept, as RowEntry objects that updateRows
 * rebuilds, and each change is reported to every TreeColumnView as an added, removed, moved,
 * expanded or collapsed row. Selection lives in a pluggable selection model whose listeners this
 * widget installs. Painting reads the cached entries, so rows must be valid before paintContent
 * runs.
 */
package unnamed;

import com.drarovan.base.geom.DoubleBounds;
import com.drarovan.base.geom.DoubleRectangle;
import com.drarovan.base.geom.LongRectangle;
import com.drarovan.base.geom.LongSize;
import com.drarovan.graphics.GraphicsOutput;
import com.drarovan.ramona.core.ChoiceValue;
import com.drarovan.ramona.core.InvariantFailedException;
import com.drarovan.ramona.expression.eval.EvaluationContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Combines four pieces of state that must agree: the data model, the expansion tree rooted at
 * rootExpansion, the selection model and the cached visible rows. Most public navigation methods
 * assert that a path is still in the model and that all its ancestors are expanded, because their
 * row arithmetic assumes the path occupies a visible row.
 */
public class TreeWidget extends AbstractTreeTable implements Sortable, SelectionSource {

  /**
   * Checked first by cellFor; a hit returns the cached widget and skips building a new cell.
   */
  private final static RendererCache valueCache = new RendererCache();
  /**
   * Checked first by rendererFor, before any type dispatch on the value.
   */
  private final static RendererCache fallbackCache = new RendererCache();
  /**
   * Builds a read-only cell for a value. On a cache miss, the column supplies a string value, an
   * optional label and a label color. A non-empty label gives a label-plus-value row, and an empty
   * or null label gives the value alone. When the column has no string value for the value, the
   * result is null even if a label exists.
   */
  public static Widget cellFor(Object value, TreeColumn column) {
    Widget p = valueCache.lookup(value);
    if (p == null) {
      StringValue cellT = column.stringValueFor(value);
      String label = column.labelFor(value);
      ColorStyle labelStyle = column.labelColorFor(value);
      if (cellT != null) {
        if (label != null && !label.isEmpty()) {
          p = labeledCell(label, labelStyle, cellT);
        } else {
          p = rowLabel(cellT);
        }
      }
    }
    return p;
  }

  /**
   * The text color is bound to an expression over is_row_selected, which rowEvalContext defines
   * per row, so the same cell switches colors when its row's selection state changes in that
   * context.
   */
  public static Widget rowLabel(StringValue cellT) {
    IconTextLabel cell = IconTextLabel.create(cellT, Side.RIGHT, 3);
    bindExpression(cell.textColor(),
        "is_row_selected ? tree_style.selected_text_color : " +
      "tree_style.text_color");
    return cell;
  }

  /**
   * Wraps the fixed text in a constant string value so it gets the same selection-dependent color
   * as value cells.
   */
  public static Widget textCell(String label) {
    return rowLabel(new ConstantStringValue(label));
  }

  /**
   * Unlike the one-argument overload, this gives a plain TextLabel with no selection-dependent
   * color. A null style keeps the label's default color, and a non-null style must actually be a
   * TextColor or the cast fails.
   */
  public static Widget textCell(String label, ColorStyle textStyle) {
    TextLabel text = TextLabel.create();
    text.setText(label);
    if (textStyle != null) {
      text.setColor((TextColor)textStyle);
    }
    return text;
  }

  /**
   * Produces a box holding the label and then the value cell, with 2 units of space at each end.
   * Only the value cell gets a flex of 0.5; the label keeps its default.
   */
  public static Widget labeledCell(String label, ColorStyle labelStyle,
  StringValue cellT) {
    Box container = Box.create();
    container.setOrientation(2);
    container.addSpace(2L);
    container.addChild(textCell(label, labelStyle));
    Widget cell = rowLabel(cellT);
    cell.setFlex(0.5f);
    container.addChild(cell);
    container.addSpace(2L);
    return container;
  }

  /**
   * Same layout as labeledCell, but both parts are fixed text and the box alignment is set to 0.5.
   */
  public static Widget labeledText(String label, ColorStyle labelStyle, String text) {
    Box container = Box.create();
    container.setAlignment(0.5f);
    container.setOrientation(2);
    container.addSpace(2L);
    container.addChild(textCell(label, labelStyle));
    container.addChild(textCell(text));
    container.addSpace(2L);
    return container;
  }

  /**
   * Gives an editable text box whose text is bound to the given string value.
   */
  public static Widget boxedValueCell(StringValue adaptedCell) {
    TextBox textBox = TextBox.create();
    setupCellBinding(textBox.textProperty(), adaptedCell);
    return textBox;
  }

  /**
   * Picks an editor widget by value type, and the order of tests matters. List values get nothing
   * from the type dispatch. Non-observable values are unwrapped and the inner value is rendered
   * recursively. Observable read-only values go to the column. Settable values are matched String,
   * Integer, Double, generic Number, then Choice. If nothing matched, a settable observable string
   * value from the column yields a text box, else the result is null.
   */
  public static Widget rendererFor(Object value, TreeColumn column) {
    Widget renderer = fallbackCache.lookup(value);
    if (renderer != null) {
      return renderer;
    }
    // Only Value instances get type dispatch; any other object goes straight to the string-value
    // fallback below.
    if (value instanceof Value) {
      Value prop = (Value) value;
      if (prop instanceof ListValue) {
        renderer = null;
      } else if (!prop.isObservable()) {
        // A null inner value produces no renderer here, though the fallback below can still supply
        // one.
        Object propValue = prop.getValue();
        if (propValue != null) {
          renderer = rendererFor(propValue, column);
        } else {
          renderer = null;
        }
      } else if (!prop.isSettable()) {
        // Observable but not settable means the value cannot be edited, so the column decides how
        // to show it.
        renderer = column.rendererFor(prop);
      } else if (value instanceof StringValue) {
        StringValue cellT = (StringValue) value;
        TextBox textBox = TextBox.create();
        setupCellBinding(textBox.textProperty(), cellT);
        renderer = textBox;
      } else if (value instanceof IntegerValue) {
        IntegerValue number = (IntegerValue) value;
        IntegerField editor = IntegerField.create();
        setupCellBinding(editor.valueProperty(), number);
        renderer = editor;
      } else if (value instanceof DoubleValue) {
        NumberValue range = (NumberValue) value;
        Number min = range.getMinValue();
        Number max = range.getMaxValue();
        // Both bounds are needed for a slider. For example, min 0 and max 10 give a slider from 0
        // to 10, while a missing min gives a spinner fixed to the range -1000000 to 1000000.
        if (min != null && max != null) {
          NumberSlider slider = NumberSlider.create();
          slider.bindValue(slider.valueProperty(), range);
          slider.setMinimum(range.getMinValue().doubleValue());
          slider.setMaximum(range.getMaxValue().doubleValue());
          renderer = slider;
        } else {

          NumberSpinner slider = NumberSpinner.create();
          slider.bindValue(slider.valueProperty(), range);
          slider.setMinimum(-1000000);
          slider.setMaximum(1000000);
          renderer = slider;
        }
      } else if (value instanceof NumberValue) {
        NumberValue number = (NumberValue) value;
        NumberSlider slider = NumberSlider.create();
        setupCellBinding(slider.valueProperty(), number);
        Number min = number.getMinValue();
        Number max = number.getMaxValue();
        // When either bound is missing, the slider keeps its default range.
        if (min != null && max != null) {
          slider.setMinimum(number.getMinValue().doubleValue());
          slider.setMaximum(number.getMaxValue().doubleValue());
        }
        renderer = slider;
      } else if (value instanceof ChoiceValue) {
        renderer = ChoiceSelector.create((ChoiceValue) value);
      }
    }
    // The column's string value becomes a text box only if it can be both written and observed, so
    // a read-only string still yields null.
    if (renderer == null) {
      StringValue adaptedCell = column.stringValueFor(value);
      if (adaptedCell != null && adaptedCell.isSettable() && adaptedCell.isObservable()) {
        renderer = boxedValueCell(adaptedCell);
      }
    }
    return renderer;
  }

  /**
   * Creates and initializes a new tree.
   */
  public static TreeWidget create() {
    TreeWidget tree = new TreeWidget();
    // initialize depends on fields set by the constructor, such as the filter list used by
    // addFilter and the column adapter. finishCreation runs only after the root group and default
    // filter are in place.
    tree.initialize();
    tree.finishCreation();
    assert tree.isValid();
    return tree;
  }

  // ================
  // Fields
  // ================

  private final ColumnAdapter adapter;
  /**
   * Created lazily by getSelectionModel; never null once that has been called.
   */
  private TreeSelectionModel selectionModel;
  TreeCellListener listener;

  /**
   * Tree row index of the first entry in rows. Adding an entry's offset in rows to this gives its
   * tree row index, as in repaintRow and updateRowSelection.
   */
  private int firstVisibleIndex;

  /**
   * RowEntry objects for the rows in the last rebuilt visible window, in display order and
   * contiguous. Null until the first updateRows.
   */
  private List rows;

  /**
   * True when rows matches the current model, expansion state and visible rectangle; cleared by
   * invalidateRows, onHide and rect changes.
   */
  private boolean rowsValid;
  /**
   * Guards cachedRowCount. Every expand, collapse, model or root-visibility change must clear it
   * through invalidateRows or setModel.
   */
  private boolean rowCountValid;

  /**
   * Holds one child per column view, kept at the same indexes as the view list.
   */
  private Box rootGroup;
  /**
   * Root of the expansion tree; null means the root is collapsed, and then isExpanded is false for
   * every path.
   */
  private ExpansionNode rootExpansion;
  /**
   * Single-element path of the model root. Per checkInvariant it is null exactly when there is no
   * input.
   */
  private TreePath rootPath;
  /**
   * RowDragFilter instances checked in insertion order by findFilter.
   */
  private final List filters;
  private CellFactory rowPainterFactory;
  private CellFactory rowColorFactory;
  private StringValueFactory cellRendererFactory;
  private TreeClickHandler clickHandler;
  private TreePainter painter;
  /**
   * Together with sorter, makes setModel wrap the data model in a SortedTreeModel.
   */
  private Comparator comparator;
  private TreeSorter sorter;
  private ExpansionPolicy expansionPolicy;
  private RowVisibilityPolicy visibilityPolicy;
  private boolean rootVisible;
  DropIndicator headerPainter;
  TreeOverlay overlay;
  /**
   * True only while updateRows is rebuilding; updateRows asserts it is false on entry.
   */
  private boolean rebuilding;
  private TreeLayoutState layoutState;
  /**
   * True when input is a SortedTreeModel created by setModel rather than the caller's model, which
   * tells setSorter whether to update that wrapper in place.
   */
  private boolean wrappedModel;
  private int cachedRowCount;
  /**
   * Pixel span of the visible rect at the last rebuild. A different span forces the next
   * updateRows to rebuild.
   */
  private long visibleStart;
  private long visibleEnd;

  // ================
  // Constructors
  // ================

  protected TreeWidget() {
    super();
    this.filters = new ArrayList<>();
    // The adapter receives this widget before initialize has run, so it sees no root group or
    // columns yet.
    adapter = ColumnAdapter.create(this);
    rowsValid = false;
    rowCountValid = false;
    rootVisible = true;
  }

  protected final void initialize() {
    // Base widget setup must come first; the calls below add children and a background to it.
    super.initWidget();
    enableScrolling();

    rootGroup = Box.create();
    rootGroup.setOrientation(1);
    addChild(rootGroup);
    setBackground(Background.create(BackgroundKind.FILL, getBackgroundColor()));
    // The shared default filter goes first, so findFilter consults it before any filter added
    // later.
    addFilter(defaultPredicate);
    // Applies the text color of the current row style right away, before any style change event
    // arrives.
    applyRowStyle(rowStyle());
  }

  @Override
  public void addStyleClasses(List cellSelectors) {
    // Added before the superclass adds its classes, so the tree class comes first in the list.
    cellSelectors.add(StyleClasses.TREE);
    super.addStyleClasses(cellSelectors);
  }

  public boolean isRootVisible() {
    return rootVisible;
  }

  public void setRootVisible(boolean rootVisible) {
    // Only stores the flag. Row counting and navigation in this class read showRoot, which
    // setShowRoot changes.
    this.rootVisible = rootVisible;
  }

  @Override
  public WidgetPeer createPeer() {
    return new TreeWidgetPeer(this);
  }

  @Override
  public void setEvaluationContext(EvaluationContext classEjector) {
    // Each column gets the same context after the widget, so column expressions resolve against
    // it.
    super.setEvaluationContext(classEjector);
    for (TreeColumn column : (List<TreeColumn>) columns) {
      column.setEvaluationContext(classEjector);
    }
  }

  @Override
  public void dispose() {
    // Columns are disposed before the widget itself.
    for (TreeColumn column : (List<TreeColumn>) columns) {
      column.dispose();
    }
    super.dispose();
  }

  // ========================
  // Selection
  // ========================

  public TreeSelectionModel getSelectionModel() {
    // Installs a DefaultTreeSelectionModel on first access through setSelectionModel, so its
    // listeners are registered too.
    if (selectionModel == null) {
      setSelectionModel(new DefaultTreeSelectionModel());
    }
    return selectionModel;
  }

  /**
   * Returns true whenever the root has at least one child, even when an existing selection is left
   * untouched. Only an empty selection is replaced by the root's first child as both selection and
   * lead. Returns false with no model or no root children.
   */
  public boolean selectFirstChild() {
    TreeModel model = getDataModel();
    if (model != null) {
      ListValue rootChildren = model.getChildren(model.getRoot());
      if (rootChildren.size() > 0) {
        TreeSelectionModel selectionModel = getSelectionModel();
        if (selectionModel.getSelection().size() == 0) {
          // The path is built as root followed by the first child, which matches the depth of a
          // top-level row.
          TreePath firstRow = new TreePath(new TreePath(model.getRoot()),
            rootChildren.get(0));
          selectionModel.clearSelection();
          selectionModel.addSelection(firstRow);
          selectionModel.setLead(firstRow);
        }
        return true;
      }
    }

    return false;
  }

  /**
   * Replacing the model moves the tree link and both listeners from the old model to the new one.
   * Passing the current model again does nothing; null is rejected only by the assertion.
   */
  public void setSelectionModel(TreeSelectionModel selectionModel) {
    assert selectionModel != null;
    if (selectionModel != this.selectionModel) {
      // Unhooking the old model first keeps its later selection or lead changes from reaching this
      // widget.
      if (this.selectionModel != null) {
        this.selectionModel.setTree(null);
        this.selectionModel.getSelection().removeListListener(valueListener);
        this.selectionModel.leadProperty().removeListener(propertyListener);
        this.selectionModel.unbind(this);

      }
      this.selectionModel = selectionModel;
      this.selectionModel.setTree(this);
      this.selectionModel.getSelection().addListListener(valueListener);
      this.selectionModel.leadProperty().addListener(propertyListener);
      this.selectionModel.install(this, null);
    }
  }

  public ColumnAdapter getAdapter() {
    return adapter;
  }

  // ========================
  // Interaction
  // ========================

  public void setClickHandler(TreeClickHandler clickHandler) {
    this.clickHandler = clickHandler;
  }

  @Override
  protected boolean isClickable() {
    return clickHandler != null;
  }

  @Override
  protected void onClick(ClickEvent event, double x, double y, ClickModifiers p) {
    if (clickHandler != null) {
      int index = rowIndexAt(x, y);
      if (index != -1) {
        TreePath hit = pathAt(index);
        TreeSelectionModel selection = getSelectionModel();
        selection.setLead(hit);
        if (!selection.isSelected(hit)) {
          selection.selectLead();
        }
        clickHandler.onClick(
            event, hit, (List) selection.getSelection().getValue(), p);
      }
    }
  }

  @Override
  protected Gesture
  createGesture(GestureKind fface, double x, double y, ClickModifiers p) {
    // Only plain and toggle selection gestures use the tree gesture; every other kind or modifier
    // falls back to the superclass.
    if (fface == GestureKind.SELECTION
        && (p.equals(ClickModifiers.PLAIN) || p.equals(ClickModifiers.TOGGLE))) {
      return new TreeSelectionGesture(this);
    }
    return super.createGesture(fface, x, y, p);
  }

  // ===================
  // Layout & Geometry
  // ===================

  @Override
  public TreeStyle rowStyle() {
    // A style override wins; otherwise the skin's first tree style is used.
    return styleOverride != null ? styleOverride :
        getSkin().getTreeStyles().get(0);
  }

  @Override
  protected LongSize computeContentSize() {
    // The count is held in a long, so the height is computed in long arithmetic. For example, 12
    // rows of height 20 give 240.
    long h = getRowCount();
    return new LongSize(rootGroup.getPreferredWidth(), h * rowHeight);
  }

  @Override
  protected LongSize computeMinimumSize() {
    // Width limits come from the root group, while height tracks the row-based preferred height.
    return new LongSize(rootGroup.getMinimumWidth(), getPreferredHeight());
  }

  @Override
  protected LongSize computeMaximumSize() {
    // A vertically stretchable tree has no height limit; otherwise the maximum height equals the
    // preferred height.
    return new LongSize(rootGroup.getMaximumWidth(), isVerticallyStretchable()?Long.MAX_VALUE:getPreferredHeight());
  }

  @Override
  protected void onStateChanged(boolean mayDepressTree) {
    super.onStateChanged(mayDepressTree);
    // State changes can alter sizes, so layout is requested after the superclass handles the
    // change.
    requestLayout();
  }

  @Override
  protected void layoutChildren() {
    // The root group always fills the whole widget.
    rootGroup.setBounds(0L, 0, getWidth(), getHeight());
  }

  /**
   * Returns this row or its closest visible ancestor. The root row is only
   * returned if isRootShown() allows it, otherwise null.
   */
  public TreePath visibleAncestor(TreePath path) {
    assert path != null;
    TreePath current = path;
    // Climbs from the path toward the root and stops at the first path that is both still in the
    // model and has every ancestor expanded.
    while (!current.isRoot()) {
      if (areAncestorsExpanded(current) && isAttached(current)) {
        return current;
      }
      current = current.getParent();
      assert current != null;
    }
    // Once the loop reaches the root, the result depends only on isRootShown(): the root path when
    // shown, otherwise null.
    if (!current.isRoot() || isRootShown()) {
      assert current != null;
      return current;
    } else {
      return null;
    }
  }

  /**
   * Rebuilds the visible RowEntry list when it is invalid or the visible rect has moved. Entries
   * are reused for paths that stay visible and created only for new ones, and column views are
   * notified of each removal, addition, move and expansion change. Must run while the widget is
   * showing and must not be re-entered.
   */
  final void updateRows() {
    assert !rebuilding;
    assert isShowing();
    if (!isShowing()) {
      return;
    }
    TreeModel model = getDataModel();
    if (model == null) {
      return;
    }
    final LongRectangle vrect = getVisibleRect();
    long visStart = vrect.getTop();
    long visEnd = vrect.getBottom();
    // A scroll changes the span. For example, moving the top from 0 to 40 with rows of height 20
    // forces a rebuild even when the model is unchanged.
    if (visStart != visibleStart || visEnd != visibleEnd) {
      rowsValid = false;
    }

    if (rowsValid) {
      return;
    }
    rebuilding = true;

    TreeSelectionModel selection = getSelectionModel();

    // Keeps the lead on a displayed row. If the lead is now hidden under a collapsed ancestor, it
    // moves to the nearest visible ancestor and is selected; with the root hidden, that ancestor
    // can be null.
    final TreePath selPath = (TreePath) selection.getLead();
    if (selPath != null) {
      final TreePath visAnc = visibleAncestor(selPath);
      if (visAnc != selPath) {
        selection.setLead(visAnc);
        selection.selectLead();
      }
    }

    // Pixel positions become row indexes. For example, a top of 45 with rows of height 20 is row
    // 2, and a bottom of 130 with only 5 rows gives 6, clamped to row 4. Both are -1 when there
    // are no rows.
    final int visStartIndex = rowIndexAtY(visStart);
    final int visEndIndex = rowIndexAtY(visEnd);
    assert visStartIndex != -1 || visEndIndex == -1;
    int index = firstVisibleIndex = visStartIndex;

    visibleStart = visStart;
    visibleEnd = visEnd;
    // With no rows, the window is empty, so every old entry is reported removed below.
    final List paths = visStartIndex != -1 ? rowsBetween(visStartIndex, visEndIndex)
        : Collections.EMPTY_LIST;

    final List newRows = new ArrayList(paths.size());
    final EvaluationContext ctx = getEvaluationContext();
    {
      // rows still holds the previous window here, so each old path missing from the new window is
      // reported removed. If its old index lies inside the new window, that area is repainted
      // because another row now occupies it.
      if (rows != null) {
        // Notify the removal of rows that are no longer visible
        for (RowEntry entry : (List<RowEntry>)rows) {
          TreePath path = entry.path;
          if (!paths.contains(path)) {
            if (entry.index >= visStartIndex &&
                entry.index <= visEndIndex) {
              scrollRowIntoView(entry.index);
            }
            notifyRowRemoved(path);
          }
        }
      }
      for (final Iterator i = paths.iterator(); i.hasNext(); ) {
        final TreePath path = (TreePath) i.next();
        // Looks the path up in the old list; a match reuses the entry with its selected and
        // expanded holders.
        int previousIndex = indexOfRow(path);
        RowEntry entry;
        // New paths get a fresh entry, and layoutRow adds them to every column view.
        if (previousIndex == -1) {
          entry = newRowEntry(path, index);
          newRows.add(entry);
          layoutRow(entry, index, ctx);
        } else {
          entry = (RowEntry)rows.get(previousIndex);
          assert entry.path.equals(path);
          newRows.add(entry);
          final int previous = entry.index;
          // A reused entry at a new index has both its new and old positions repainted, the old
          // one only if it is still inside the window, and column views are told of the move.
          if (index != previous) {
            entry.index = index;
            scrollRowIntoView(index);
            if (previous >= visStartIndex && previous <= visEndIndex) {
              scrollRowIntoView(previous);
            }
            notifyRowMoved(path, index);
          }
        }
        index++;
      }
    }
    // Skipped on the first build, when every entry is new. Fresh entries already carry the current
    // expansion state, so only reused entries can differ.
    if (rows != null) {
      for (final Iterator e = newRows.iterator(); e.hasNext(); ) {
        final RowEntry entry = (RowEntry) e.next();
        final TreePath path = entry.path;
        if (!model.isLeaf(path.getValue())) {
          final boolean wasExpanded = entry.expanded.get();
          final boolean isExpanded = isExpanded(path);
          if (wasExpanded != isExpanded) {
            entry.expanded.set(isExpanded);
            if (!isExpanded) {
              for (TreeColumnView view : (List<TreeColumnView>)columnViews) {
                view.rowCollapsed(path);
              }
            } else {
              for (TreeColumnView view : (List<TreeColumnView>)columnViews) {
                view.rowExpanded(path);
              }
            }
          }
        }
      }
    }
    assert newRows.size() == paths.size();
    // The list is replaced only after every notification, so indexOfRow in the loops above still
    // searched the previous window.
    rows = newRows;

    // Pending updates are flushed before the rebuilding flag is cleared, so they run while the
    // rebuild is still marked as in progress.
    UiContext.get().flushPendingUpdates();
    rebuilding = false;
    rowsValid = true;
    assert rebuilding
        == false;
    assert rowsValid
        == true;
  }

  /**
   * Leaf entries always start collapsed; other entries copy the current selection and expansion
   * state.
   */
  private RowEntry newRowEntry(TreePath path, int index) {
    RowEntry entry;
    entry = new RowEntry(path, index,
        getSelectionModel().isSelected(path),
        getDataModel().isLeaf(path.getValue()) ? false
            : isExpanded(path));
    return entry;
  }

  /* Checks that the path still leads through the data model from its root. */
  private boolean isAttached(TreePath path) {
    TreePath parentPath = path.getParent();
    final TreeModel model = getDataModel();
    if (model != null) {
      if (parentPath != null) {
        if (!isAttached(parentPath)) {
          return false;
        } else {
          final Object parent = parentPath.getValue();
          final Object value = path.getValue();
          final ListValue children = model.getChildren(parent);
          return children.indexOf(value) != -1;
        }
      } else {
        return path.getValue().equals(getDataModel().getRoot());
      }
    } else {
      return false;
    }
  }

  /**
   * Returns the offset within the cached window, not the tree row index; add firstVisibleIndex to
   * convert. -1 when the path is absent or nothing is cached.
   */
  private int indexOfRow(TreePath path) {
    if (rows != null) {
      int index = 0;
      for (RowEntry row : (List<RowEntry>)rows) {
        if (row.path.equals(path)) {
          return index;
        }
        index++;
      }
    }
    return -1;
  }

  /**
   * Requires the path to be visible. The row area is repainted, and each column view receives the
   * row with its own evaluation context.
   */
  private void layoutRow(final RowEntry entry, int index,
                         final EvaluationContext ctx) {
    assert entry != null;
    TreePath path = entry.path;
    assert path != null;
    assert areAncestorsExpanded(path);
    assert ctx != null;

    final Object value = path.getValue();
    final boolean expandable = !getDataModel().isLeaf(value);

    scrollRowIntoView(index);

    final EvaluationContext rowCtx = rowEvalContext(entry, ctx, value, expandable);
    for (TreeColumnView view : (List<TreeColumnView>)columnViews) {
      view.rowAdded(path, index, expandable, rowCtx);
    }
  }

  /**
   * Builds a child context per row. item and is_expandable are fixed values, while is_row_selected
   * and is_expanded get the entry's holder objects rather than their current values. Constants are
   * evaluated only after all four variables are defined.
   */
  private EvaluationContext rowEvalContext(final RowEntry entry,
                                              final EvaluationContext ctx, final Object value, final boolean expandable) {
    final EvaluationContext rowCtx = new EvaluationContext(ctx);
    rowCtx.define("item", value);
    rowCtx.define("is_row_selected", ValueTypes.BOOLEAN, entry.selected);
    rowCtx.define("is_expandable", expandable);
    rowCtx.define("is_expanded", entry.expanded);
    rowCtx.evaluateConstants();
    return rowCtx;
  }

  private void notifyRowRemoved(TreePath path) {
    assert path != null;
    for (TreeColumnView view : (List<TreeColumnView>)columnViews) {
      view.rowRemoved(path);
    }
  }

  /**
   * Expects the new index to equal the path's computed row, which holds because updateRows numbers
   * paths in display order.
   */
  private void notifyRowMoved(TreePath path, int newIndex) {
    assert path != null;
    assert areAncestorsExpanded(path);
    assert newIndex == rowIndexOf(path);
    for (TreeColumnView view : (List<TreeColumnView>)columnViews) {
      view.rowMoved(path, newIndex);
    }
  }

  // ================
  // Visuals
  // ================

  @Override
  protected void paintContent(final GraphicsOutput g) {
    // Painting reads the cached entries, so they must already be rebuilt; the assertion checks
    // every entry.
    assert checkRows();
    super.paintContent(g);
    // Selection fills are drawn after the superclass content.
    paintSelection(g);
  }

  @Override
  public boolean hasOpaqueBackground() {
    return false;
  }

  protected void paintSelection(final GraphicsOutput g) {
    // The color depends on focus through selectionStyle.
    g.setColor(selectionStyle().colorFor(this));

    // Walks the cached entries from the first visible row's top, adding one row height per entry.
    // This works only because the entries are contiguous and in order, which the assertions check.
    // For example, with firstVisibleIndex 3 and height 20, the first row starts at 60 and the next
    // at 80.
    long y = rowTop(firstVisibleIndex);
    final long width = getWidth();

    if (rows != null) {
      for (final Iterator i = rows.iterator(); i.hasNext(); ) {
        final RowEntry row = (RowEntry) i.next();
        final int rowIndex = row.index;
        final boolean selected = row.selected.get();
        assert selected == getSelectionModel().isSelected(row.path);
        assert y == rowTop(rowIndex);
        if (selected) {
          g.rect(0.0, y, width, rowHeight);
          g.fill();
        }
        y += rowHeight;
      }
    }
  }

  /**
   * Returns true so it can sit inside an assert and run only when assertions are enabled. Each
   * cached entry must be visible, match the selection model and sit at its computed row.
   */
  private boolean checkRows() {
    assert rowsValid;
    for (final Iterator i = rows.iterator(); i.hasNext(); ) {
      final RowEntry row = (RowEntry) i.next();
      assert row != null;
      final TreePath path = row.path;
      assert areAncestorsExpanded(path);
      assert row.selected.get() == getSelectionModel().isSelected(path);
      assert rowIndexOf(path) == row.index;
    }
    return true;
  }

  @Override
  protected boolean forceBuffered() {
    return true;
  }

  @Override
  protected void paintOverlay(GraphicsOutput g) {
    // Overlay order: column lines, row lines, then the lead outline, then the drop indicator when
    // one is set. headerPainter is passed as the DropLocation.
    super.paintOverlay(g);
    paintColumnLines(g);
    paintRowLines(g);
    // selection is painted in paintContent
    paintDropMarker(g);
    if (headerPainter != null) {
      paintIndicator(g, headerPainter);
    }
  }

  /**
   * Draws a vertical grid line at the right edge of every column view except the last, over the
   * full widget height, and nothing when the grid color is transparent. The 0.5 offset centers the
   * 1-unit line on a pixel; a column ending at 120 gets a line at x 120.5.
   */
  protected void paintColumnLines(final GraphicsOutput g) {
    final Color lineColor = rowStyle().getGridLineColor().colorFor(this);
    if (!lineColor.isTransparent()) {
      // Save and restore keep the color and line width from leaking into later painting.
      g.save();
      g.setColor(lineColor);
      g.setLineWidth(1.0);
      final long rowWidth = getHeight();
      for (Iterator i = columnViews.iterator(); i.hasNext(); ) {
        final TreeColumnView column = (TreeColumnView) i.next();
        if (i.hasNext()) {
          final double x = column.getRight() + 0.5f;
          g.moveTo(x, 0.0);
          g.lineTo(x, rowWidth);
          g.stroke();
        }
      }
      g.restore();
    }
  }

  protected void paintRowLines(final GraphicsOutput g) {
    final Color lineColor = rowStyle().getGridLineColor().colorFor(this);
    if (!lineColor.isTransparent()) {
      g.save();
      g.setColor(lineColor);
      g.setLineWidth(1.0);
      final DoubleBounds rect = g.getClipBounds();
      // Starts at the first row inside the clip but never above row 1, so no line is drawn at the
      // very top; a -1 from rowIndexAtY also becomes 1. For example, a clip starting at 95 with
      // height 20 gives row 4 and a line at 80.5, then every 20 units until the clip ends.
      double y = rowTop(Math.max(1, rowIndexAtY(rect.getMinY()))) + 0.5;
      while (y < rect.getMaxY()) {
        g.moveTo(0.0, y);
        g.lineTo(getWidth(), y);
        g.stroke();
        y += rowHeight;
      }
      g.restore();
    }
  }

  /**
   * BEFORE draws a line on the row's top edge, AFTER on its bottom edge, and any other position
   * frames the whole row.
   */
  protected void paintIndicator(final GraphicsOutput g,
                                final DropLocation hint) {
    final long top = rowTop(rowIndexOf(hint.getPath()));
    final long left = 0L;
    final long width = getWidth();

    if (hint.getPosition() == DropPosition.BEFORE) {
      getSkin().paintDropLine(this, g, top, left, width, null);
    } else if (hint.getPosition() == DropPosition.AFTER) {
      final long bottom = top + rowHeight;
      getSkin().paintDropLine(this, g, bottom, left, width, null);
    } else {
      getSkin().paintDropFrame(this, g, new LongRectangle(left, top, width, rowHeight), null);
    }
  }

  /**
   * Lead and selection colors both have focused variants, which is why onFocusChanged repaints.
   */
  protected ColorStyle indicatorStyle() {
    return hasFocus()
        ? rowStyle().getFocusedLeadColor() : rowStyle().getLeadColor();
  }

  public ColorStyle selectionStyle() {
    return hasFocus()
        ? rowStyle().getFocusedSelectionColor() : rowStyle().getSelectionColor();
  }

  @Override
  protected void onFocusChanged(FocusEvent event) {
    super.onFocusChanged(event);
    repaint();
  }

  /**
   * Outlines the lead row when the row style asks for it, and skips the work when that row lies
   * outside the clip. The rectangle is inset by half a unit and shrunk by one, so the 1-unit
   * stroke stays inside the row.
   */
  protected void paintDropMarker(final GraphicsOutput g) {
    final TreePath droppedPath = (TreePath) getSelectionModel()
        .getLead();
    if (droppedPath != null && rowStyle().isLeadOutlined()) {
      final long top = rowTop(rowIndexOf(droppedPath));
      final DoubleRectangle visibleRect = g.getClipBounds();
      if (top > visibleRect.getBottom()
          || top + rowHeight < visibleRect.getTop()) {
        return;
      }

      g.save();
      g.setColor(indicatorStyle().colorFor(this));
      g.setLineWidth(1.0);
      g.rect(0.5, top + 0.5, getWidth() - 1L, rowHeight - 1);
      g.stroke();
      g.restore();
    }
  }

  // ================
  // Model Proxy
  // ================

  public Comparator getComparator() {
    return comparator;
  }

  @Override
  public void setSorter(TreeSorter sorter) {
    if (!ObjectUtil.equal(sorter, this.sorter)) {
      final TreeModel model = getDataModel();
      this.sorter = sorter;
      if (model != null) {
        if (!wrappedModel) {
          setModel(model);
        } else {
          ((SortedTreeModel)model).setSorter(sorter);
        }
      }
    }
  }

  @Override
  protected void onModelChanged(int modelStructureDelta) {
    super.onModelChanged(modelStructureDelta);
    updateScrollbars();
  }

  // ============================
  // Rows Computations
  // ============================

  /**
   * Returns all visible rows in display order, including the rows of
   * expanded nodes.
   */
  public List flattenRows() {
    final List rows = new ArrayList();
    final Object value = getDataModel().getRoot();
    if (showRoot) {
      rows.add(rootPath);
    }
    if (isExpanded(rootPath)) {
      final ListValue childrenValues = getDataModel()
          .getChildren(value);
      for (int i = 0; i < childrenValues.size(); i++) {
        final Object childValue = childrenValues.get(i);

        flattenInto(new TreePath(rootPath,
            childValue), rows);
      }
    }
    return rows;
  }

  /**
   * Adds the path, then recurses into its children only while it is an expanded non-leaf, which
   * gives display order.
   */
  private void flattenInto(final TreePath path, final List rows) {
    assert areAncestorsExpanded(path);
    final Object value = path.getValue();
    rows.add(path);
    if (!getDataModel().isLeaf(value)
        && isExpanded(path)) {
      final ListValue
          childrenValues = getDataModel().getChildren(value);
      for (int i = 0; i < childrenValues.size(); i++) {
        final Object childValue = childrenValues.get(i);

        flattenInto(new TreePath(path,
            childValue), rows);
      }
    }
  }

  /**
   * Inclusive range, accepted in either order. For example, (7, 4) gives rows 4 to 7, four paths.
   * Only the first path is located by index; the rest come from repeated nextRow calls.
   */
  public List rowsBetween(final int start, final int end) {
    assert start >= 0 && start < getRowCount();
    assert end >= 0 && end < getRowCount();
    final int startRow = Math.min(start, end);
    final int endRow = Math.max(start, end);
    final int numRows = endRow - startRow + 1;
    final List rowSet = new ArrayList(numRows);
    TreePath rowPath = pathAt(startRow);
    rowSet.add(rowPath);
    for (int row = 1; row < numRows; row++) {
      rowPath = nextRow(rowPath);
      assert rowPath != null;
      if (rowPath == null) {
        break;
      }
      rowSet.add(rowPath);
    }
    assert rowSet.size() == numRows;
    return rowSet;
  }

  public List rowsBetween(final TreePath start, final TreePath end) {
    assert start != null;
    assert areAncestorsExpanded(start);
    assert end != null;
    assert areAncestorsExpanded(end);
    // Both paths are converted to row indexes, so each must be visible.
    return rowsBetween(rowIndexOf(start), rowIndexOf(end));
  }

  public TreePath getRootRow() {
    assert rootPath != null;
    assert rootPath.getDepth() == 1;
    assert rootPath.getValue().equals(getDataModel().getRoot());
    return rootPath;
  }

  /**
   * Returns the first visible row: the root row if it is shown, otherwise
   * the first child of the root.
   */
  public TreePath getFirstRow() {
    final TreeModel model = getDataModel();
    assert model != null;
    if (model != null) {
      final Object value = model.getRoot();
      if (showRoot) {
        return rootPath;
      }
      // With the root hidden, its children can be rows only while it is expanded, which
      // setShowRoot and setModel ensure.
      assert isExpanded(rootPath);
      final ListValue rootValues = model.getChildren(value);
      if (rootValues.size() > 0) {
        return new TreePath(rootPath, rootValues
            .get(0));
      }
    }
    return null;
  }

  /**
   * Returns the last visible row, which is the deepest last descendant that
   * is shown, or null if there is none.
   */
  public TreePath getLastRow() {
    final TreeModel model = getDataModel();
    assert model != null;
    if (model != null) {
      final Object value = model.getRoot();
      // With the root shown, the last row is the deepest visible descendant of the root. Otherwise
      // it is the deepest visible descendant of the root's last child.
      if (showRoot) {
        return lastDescendant(rootPath);
      }
      final ListValue rootValues = model.getChildren(value);
      if (rootValues.size() > 0) {
        return lastDescendant(new TreePath(
            rootPath,
            rootValues.get(rootValues.size() - 1)));
      }
    }
    return null;
  }

  /**
   * Follows the last child down while the node is an expanded non-leaf. An expanded node with no
   * children is its own last row.
   */
  private TreePath lastDescendant(final TreePath root) {
    assert root != null;
    final Object value = root.getValue();
    assert value != null;
    final TreeModel model = getDataModel();
    assert model != null;
    if (model == null) {
      return null;
    }
    if (!model.isLeaf(value) && isExpanded(root)) {
      assert isExpanded(root);
      final ListValue rootValues = getDataModel().getChildren(value);
      if (rootValues.size() == 0) {
        return root;
      }
      return lastDescendant(new TreePath(root,
          rootValues.get(rootValues.size() - 1)));
    }
    return root;
  }

  /**
   * The row above a path is the deepest visible descendant of its previous sibling. A first
   * child's row above is its parent, unless that parent is the hidden root, which gives null. The
   * root path itself has nothing above it.
   */
  public TreePath previousRow(final TreePath path) {
    assert path != null;
    assert areAncestorsExpanded(path);
    final TreePath parent = path.getParent();
    final TreeModel model = getDataModel();
    assert model != null;
    if (parent == null || model == null) {
      return null;
    }
    final Object parentValue = parent.getValue();

    assert isExpanded(parent);
    final ListValue parentValues = model.getChildren(parentValue);
    final int index = parentValues
        .indexOf(path.getValue());
    assert index != -1;

    if (index > 0) {
      return lastDescendant(new TreePath(parent,
          parentValues.get(index - 1)));
    }
    if (showRoot || parent.getParent() != null) {
      return parent;
    }

    return null;
  }

  /**
   * Down one row: an expanded node with children goes to its first child. Otherwise it goes to the
   * next sibling, and a last sibling climbs until some ancestor has a next sibling.
   */
  public TreePath nextRow(final TreePath path) {
    assert path != null;
    assert areAncestorsExpanded(path);

    final Object value = path.getValue();
    final TreeModel model = getDataModel();
    assert model != null;
    if (model == null) {
      return null;
    }
    if (!model.isLeaf(value) && isExpanded(path)) {
      if (model.getChildren(value).size() != 0) {
        final ListValue nodeValues = model.getChildren(value);
        // empty children are skipped

        return new TreePath(path, nodeValues
            .get(0));
      }
    }

    final TreePath parent = path.getParent();
    assert parent != null;
    assert isExpanded(parent);
    final Object parentValue = parent.getValue();

    assert parentValue != null;
    final ListValue siblings = model.getChildren(parentValue);
    final int index = siblings.indexOf(path.getValue());
    assert index != -1;

    if (index < siblings.size() - 1) {
      return new TreePath(parent, siblings.get(index + 1));
    }
    return nextAfterSubtree((TreePath) parent);
  }

  /**
   * Returns null once the climb reaches the root, which means the path was in the last row.
   */
  private TreePath nextAfterSubtree(final TreePath parent) {
    assert parent != null;
    assert areAncestorsExpanded(parent);

    final TreePath grandParent = parent.getParent();
    if (grandParent == null) {
      return null;
    }

    assert isExpanded(grandParent);
    final Object grandParentValue = grandParent.getValue();
    final TreeModel model = getDataModel();
    assert model != null;
    if (model == null) {
      return null;
    }

    final ListValue grandParentValues = model
        .getChildren(grandParentValue);
    final int index = grandParentValues
        .indexOf(parent.getValue());
    assert index != -1;
    if (index < grandParentValues.size() - 1) {
      return new TreePath(grandParent, grandParentValues
          .get(index + 1));
    }
    return nextAfterSubtree((TreePath) grandParent);
  }

  public TreePath rowAt(final double x, final double y) {
    final int index = rowIndexAt(x, y);
    if (index == -1) {
      return null;
    }
    return pathAt(index);
  }

  /**
   * Returns the total row count in the tree.
   */
  public int getRowCount() {
    // The cache is cleared by invalidateRows and setModel. With assertions enabled, the count is
    // recomputed on every call to confirm the cached value.
    if (!rowCountValid) {
      cachedRowCount = computeRowCount();
      rowCountValid = true;
    }
    assert cachedRowCount == computeRowCount();
    return cachedRowCount;
  }

  /**
   * Computes the total row count in the tree without caching.
   */
  private int computeRowCount() {
    if (input == null) {
      return 0;
    }
    if (!showRoot) {
      final int result = visibleRowCount(rootPath) - 1;
      assert result
          >= 0;
      return result;
    } else {
      final int result = visibleRowCount(rootPath);
      assert result
          >= 0;
      return result;
    }
  }

  public int rowIndexAtY(final double y) {
    // Points above the widget or below its height, or a tree with no rows, give -1. Points below
    // the last row but inside the widget clamp to the last row.
    if (y < 0 || y > getHeight()) {
      return -1;
    }
    final int count = getRowCount();
    if (count == 0) {
      return -1;
    }
    final int row = MathUtil.clamp((int) Math
        .floor(y / rowHeight), 0, count - 1);
    assert row == -1 || (row >= 0 && row < getRowCount());
    return row;
  }

  public int rowIndexAt(final double x, final double y) {
    // The x range is half-open, so x equal to the width is outside.
    if (x < 0 || x >= getWidth()) {
      return -1;
    }
    return rowIndexAtY(y);
  }

  public long rowTop(final int index) {
    // Casting before the multiply keeps large indexes from overflowing int; 200000000 rows of
    // height 20 would exceed its range.
    return (long) index * rowHeight;
  }

  public void fireCellAdded(TreePath rowPath, Widget cell) {
    // The listener field is package-visible, and the events are dropped while it is null.
    if (listener != null) {
      listener.cellAdded(rowPath, cell);
    }
  }

  public void fireCellRemoved(TreePath path, Widget column) {
    if (listener != null) {
      listener.cellRemoved(path, column);
    }
  }

  /**
   * Counts rows by walking the visible tree. The counter starts at -1 when the root is hidden, so
   * the root's first child becomes row 0; otherwise the root is row 0.
   */
  public TreePath pathAt(final int index) {
    assert index >= 0 && index < getRowCount();
    final IntHolder counter = new IntHolder();
    if (!showRoot) {
      counter.value = -1;
    }
    final TreePath path = findPath(index, rootPath, counter);
    assert path != null;
    assert flattenRows().indexOf(path) == index;
    assert rowIndexOf(path) == index;
    return path;
  }

  /**
   * counter holds the row index of path. A node whose children are all leaves is resolved without
   * recursion. For example, with counter 2, four leaf children and a target of 5, the child index
   * is 5 - 2 - 1 = 2. If the target lies past those children, the counter jumps by four and null
   * tells the caller to continue with the next sibling.
   */
  private TreePath findPath(final int rowIndex, final TreePath path,
                             final IntHolder counter) {
    assert path
        != null;
    assert areAncestorsExpanded(path);
    assert counter != null;
    assert rowIndex >= 0;
    if (counter.value == rowIndex) {
      return path;
    } else {
      final Object value = path.getValue();
      final TreeModel model = getDataModel();
      assert model != null;
      if (model == null) {
        return null;
      }
      if (!model.isLeaf(value) && isExpanded(path)) {
        final ListValue children = model.getChildren(value);
        if (model.hasOnlyLeafChildren(value)) {
          final int length = children.size();
          if (rowIndex <= counter.value + length) {
            final int index = rowIndex
                - counter.value - 1;
            assert index >= 0 && index < length;
            return new TreePath(path, children
                .get(index));
          } else {
            assert rowIndex > counter.value + length;
            counter.value += length;
            return null;
          }
        } else {
          for (int i = 0; i < children.size(); i++) {
            final Object childValue = children
                .get(i);
            // Each child's row is one after everything counted so far, so the counter advances
            // before the child is searched.
            counter.value++;
            final TreePath childPath = findPath(
                rowIndex, new TreePath(path,
                childValue), counter);
            if (childPath != null) {
              return childPath;
            }
          }
        }
      }
      return null;
    }
  }

  public TreeColumn newColumn(final String propName,
                                                    final String colLabel, final ColumnFormat format) {
    // The new column is appended after its title and format are set.
    final TreeColumn tg = TreeColumn.create(propName);
    tg.setTitle(colLabel);
    tg.setFormat(format);
    appendColumn(tg);
    return tg;
  }

  // ================
  // Content
  // ================

  public void refreshRows() {
    // Each column view refreshes its own cells; the cached entries are untouched.
    for (TreeColumnView view : (List<TreeColumnView>)columnViews) {
      view.refresh();
    }
  }

  // ================
  // Columns
  // ================

  @Override
  public void insertColumn(TreeColumn column, int index) {
    super.insertColumn(column, index);
    // The tree link must be set before a view exists, since insertColumnView asserts the column
    // belongs to this tree.
    column.setTree(this);
    if (column.isVisible()) {
      addColumn(column);
    }
  }

  /**
   * A column with no view index is appended and stores its new index; a stored index is clamped to
   * the current view count. For example, index 7 with 3 views inserts at 3. Every cached row is
   * then replayed into the new view so it matches the existing ones.
   */
  protected void addColumn(TreeColumn column) {
    assert column != null;
    assert column.isVisible();
    final TreeColumnView view = viewFor(column);
    final int index;
    final int modelIndex = column.getViewIndex();
    if (modelIndex == -1) {
      index = getColumnViewCount();
      column.setViewIndex(index);
    } else {
      index = MathUtil.clamp(modelIndex, 0,
          getColumnViewCount());
    }
    insertColumnView(view, index);
    // Evaluate expressions
    if (rows != null) {
      final EvaluationContext ctx = getEvaluationContext();
      for (Iterator i = rows.iterator(); i.hasNext(); ) {
        final RowEntry entry = (RowEntry) i.next();
        final TreePath path = entry.path;
        final int index2 = entry.index;
        final Object value = path.getValue();
        final boolean expandable = !getDataModel().isLeaf(
            value);
        final EvaluationContext evalContext = rowEvalContext(entry,
            ctx, value, expandable);
        view.rowAdded(path, index2, expandable,
            evalContext);
      }
    }
  }

  /**
   * Removes the view and clears the column's link to it.
   */
  protected void removeView(TreeColumnView view) {
    assert view != null;
    removeColumnView(view);
    view.getColumn().setView(null);
  }

  protected TreeColumnView viewFor(final TreeColumn column) {
    assert column != null;
    assert column.isVisible();
    // Composite columns get a CompositeColumnView; all others get a plain TreeColumnView.
    if (column.isComposite()) {
      return CompositeColumnView.create(column);
    } else {
      return TreeColumnView.create(column);
    }
  }

  @Override
  public void insertColumnView(TreeColumnView view, int index) {
    assert view != null;
    assert view.getColumn() != null;
    assert view.getColumn().getTree() == this;
    super.insertColumnView(view, index);
    rootGroup.insertChild(view, index);
    adapter.addView(view, index);
    requestLayout();
  }

  @Override
  public void columnViewRemoved(TreeColumnView view, int columnIndex) {
    super.columnViewRemoved(view, columnIndex);
    rootGroup.removeChild(view);
    adapter.removeView(view);
    requestLayout();
  }

  // ================
  // Renderers
  // ================

  protected Widget cellRendererFor(Object value, TreeColumn col) {
    Widget renderer;
    if (rowPainterFactory != null) {
      renderer = rowPainterFactory.createCell(value);
    } else {
      renderer = cellFor(value, col);
    }
    return renderer;
  }

  protected Widget rowRendererFor(Object value, TreeColumn col) {
    Widget renderer;
    // A row color factory replaces rendererFor entirely.
    if (rowColorFactory != null) {
      renderer = rowColorFactory.createCell(value);
    } else {
      renderer = rendererFor(value, col);
    }
    return renderer;
  }

  protected StringValue rowLabelFor(Object value) {
    // Without a factory, the UI context supplies the string value.
    if (cellRendererFactory != null) {
      return cellRendererFactory.createValue(value);
    } else {
      return UiContext.get().stringValueFor(value);
    }
  }

  // ================
  // Style
  // ================

  @Override
  public void updateStyle() {
    super.updateStyle();
    // Column styles are updated after the widget's own.
    for (TreeColumn tg : (List<TreeColumn>)columns) {
      tg.updateStyle();
    }
  }

  // ================
  // Model
  // ================

  @Override
  public void setInput(final Object model) {
    // Equal inputs, compared with ObjectUtil.equal, are ignored, so re-setting the same model
    // keeps selection and expansion.
    if (!ObjectUtil.equal(model, input)) {
      setModel(model);
    }
  }

  /**
   * Replaces the model. The old selection and lead are cleared and the old root collapsed before
   * input changes, so no state refers to the old model. Non-tree inputs are wrapped, a sorting
   * wrapper is added when a comparator or sorter is set, and the new root starts expanded with
   * nothing below it open.
   */
  private void setModel(final Object model) {
    invalidateRows();
    this.wrappedModel = false;
    if ((TreeModel)input != null) {
      getSelectionModel().clearSelection();
      getSelectionModel().setLead(null);
      collapse(rootPath);
      rootPath = null;
    }
    TreeModel dataModel = null;
    if (model != null) {
      if (model instanceof TreeModel) {
        dataModel = (TreeModel) model;
      } else {
        // An input that is neither a TreeModel nor a list form that wrapModel accepts raises
        // IllegalStateException.
        dataModel = wrapModel(model);
        if (dataModel == null) {
          throw new IllegalStateException(
              "Unsupported data model type "
                  + model.getClass());
        }
      }
    }
    if (dataModel != null
        && (comparator != null || sorter != null)) {
      dataModel = new SortedTreeModel(dataModel, comparator,
          sorter);
      this.wrappedModel = true;
    }
    // Root path creation and expansion need the new model to be the input first, because expand
    // checks the path against getDataModel.
    super.setInput(dataModel);
    if (dataModel != null) {
      rootPath = new TreePath(dataModel.getRoot());
      assert rootPath.isRoot();
      expand(rootPath);
    }
    rowCountValid = false;
    requestLayout();
  }

  /**
   * Subclasses can accept more input types; returning null marks the type as unsupported.
   */
  protected TreeModel
  wrapModel(final Object model) {
    if (model instanceof ListValue) {
      return new ListTreeModel((ListValue) model);
    } else if (model instanceof List) {
      return new ListTreeModel(new ArrayListValue((List) model));
    } else {
      return null;
    }
  }

  public TreeModel getDataModel() {
    return (TreeModel)input;
  }

  // ================
  // Viewing
  // ================

  public boolean isExpanded(final TreePath path) {
    return expansionFor(path) != null;
  }

  private ExpansionNode expansionFor(final TreePath path) {
    final TreePath parentPath = path.getParent();
    if (parentPath == null) {
      return rootExpansion;
    } else {
      final ExpansionNode parentExpansion = expansionFor(parentPath);
      if (parentExpansion != null) {
        return parentExpansion.childFor(path);
      } else {
        return null;
      }
    }
  }

  public void setExpanded(final TreePath path, final boolean expanded) {
    if (expanded != isExpanded(path)) {
      if (expanded) {
        expand(path);
      } else {
        collapse(path);
      }
    }
  }

  /**
   * Requires a non-leaf path that is still in the model and whose ancestors are expanded. The root
   * creates and attaches the root node, and other paths ask their parent's node. Rows are
   * invalidated only when something actually changed.
   */
  public void expand(final TreePath path) {
    assert path
        != null;
    assert !getDataModel().isLeaf(path.getValue());
    assert isAttached(path);
    assert areAncestorsExpanded(path);

    boolean changed = false;
    if (path.isRoot()) {
      if (rootExpansion == null) {
        changed = true;
        rootExpansion = new ExpansionNode(this, path);
        rootExpansion.attach();
      }
    } else {
      ExpansionNode parentExpansion = expansionFor(path.getParent());
      if (parentExpansion != null) {
        changed = parentExpansion.expandChild(path.getValue());
      }
    }
    if (changed) {
      invalidateRows();
    }
    assert isExpanded(path);
  }

  /**
   * Same preconditions as expand. When the lead was strictly inside the collapsed subtree, the
   * lead moves to the collapsed row and that row is selected, so the lead stays on a displayed
   * row.
   */
  public void collapse(final TreePath path) {
    assert path != null;
    assert !getDataModel().isLeaf(path.getValue());
    assert isAttached(path);
    assert areAncestorsExpanded(path);

    boolean changed = false;
    if (path.isRoot()) {
      if (rootExpansion != null) {
        rootExpansion.detach();
        changed = true;
        rootExpansion = null;
      }
    } else {
      ExpansionNode parentExpansion = expansionFor(path.getParent());
      if (parentExpansion != null) {
        changed = parentExpansion.collapseChild(path.getValue());
      }
    }
    if (changed) {
      invalidateRows();

      // select correct row
      final TreePath previousSelection = (TreePath)getSelectionModel().getLead();
      if (previousSelection != null
          && !previousSelection.equals(path)
          && path.isAncestorOf(previousSelection)) {
        getSelectionModel().setLead(path);
        selectRow(path);
      }
    }
    assert !isExpanded(path);
  }

  public void selectRow(final TreePath path) {
    getSelectionModel().select(path);
  }

  /**
   * Re-activates the lead: a leaf is activated and an inner node is toggled.
   */
  public void reselectSelected() {
    final TreePath path = (TreePath)getSelectionModel().getLead();
    if (path != null) {
      assert isAttached(path);
      activate(path);
    }
  }

  public void toggleExpanded(final TreePath path) {
    assert path != null;
    assert isAttached(path);
    assert areAncestorsExpanded(path);
    if (isExpanded(path)) {
      collapse(path);
    } else {
      expand(path);
    }
  }

  /**
   * True for the root path, which has no ancestors.
   */
  public boolean areAncestorsExpanded(final TreePath path) {
    assert path != null;
    TreePath subPath = path;

    TreePath parent;
    while ((parent = subPath.getParent()) != null) {
      if (!isExpanded(parent)) {
        return false;
      }
      subPath = parent;
    }
    return true;
  }

  /**
   * Expands every ancestor but not the path itself. Ancestors are expanded from the top down
   * because each expand requires its own ancestors to be open already. Leaf ancestors are skipped.
   */
  public void expandAncestors(final TreePath path) {
    assert path != null;
    final TreePath parent = path.getParent();
    if (parent != null) {
      expandAncestorsRec(parent);
    }
  }

  private void expandAncestorsRec(final TreePath path) {
    assert path != null;
    final TreePath parent = path.getParent();
    if (parent != null) {
      expandAncestorsRec(parent);
    }
    if (!getDataModel().isLeaf(path.getValue())) {
      expand(path);
    }
  }

  /**
   * Requires a model, since the traversal starts at rootPath.
   */
  public void expandAll() {
    expandSubtree(rootPath);
  }

  /**
   * Preorder: a node is expanded before its children are visited, which meets expand's requirement
   * that ancestors are expanded. Leaves stop the recursion.
   */
  public void expandSubtree(final TreePath path) {
    assert path != null;
    assert isAttached(path);
    final TreeModel model = getDataModel();
    final Object value = path.getValue();
    if (model.isLeaf(value)) {
      return;
    }
    expand(path);
    final ListValue values = model.getChildren(value);
    for (int i = 0; i < values.size(); i++) {
      // Traverse in order
      final Object childValue = values.get(i);
      final TreePath childPath = new TreePath(path,
        childValue);
      expandSubtree(childPath);
    }
  }

  // ================
  // Scrolling
  // ================

  public void revealRow(TreePath path) {
    // Ancestors must be expanded first, because rowIndexOf only works for visible paths.
    assert path != null;
    expandAncestors(path);
    scrollToRow(rowIndexOf(path));
  }

  public void scrollToRow(int index) {
    assert index >= 0
        && index < getRowCount();
    // Asks the scroll machinery to bring the full-width rectangle of that row into view.
    scrollRectToVisible(0L, rowTop(index), getWidth(), rowHeight,
      -1.0f, -1.0f);
  }

  // ================
  // Hit Testing
  // ================

  /**
   * Returns the current row index of the given path.
   */
  public int rowIndexOf(final TreePath path) {
    assert path != null;
    assert isAttached(path);
    assert areAncestorsExpanded(path);
    // The root is row 0 when shown, otherwise -1. Any other row is its parent's row plus one, plus
    // the visible rows of all earlier siblings. For example, a parent at row 2 with a collapsed
    // first sibling (1 row) and an expanded second sibling holding 2 leaves (3 rows) puts the
    // third child at row 2 + 1 + 1 + 3 = 7.
    final TreePath parentPath = path.getParent();
    if (parentPath == null) {
      return showRoot ?
          0 : -1;
    }
    final int parentIndex = rowIndexOf(parentPath);
    final Object parentValue = parentPath.getValue();
    final TreeModel model = getDataModel();

    final ListValue parentValues = model
        .getChildren(parentValue);
    final int index = parentValues
        .indexOf(path.getValue());
    assert index != -1;
    int row;
    // When every sibling is a leaf, each takes exactly one row, so the sibling index is added
    // directly.
    if (model.hasOnlyLeafChildren(parentValue)) {
      row = parentIndex + index + 1;
    } else {
      row = parentIndex + 1;
      // Add the visible rows of all preceding siblings
      for (int i = 0; i < index; i++) {
        final Object childValue = parentValues
            .get(i);
        row += visibleRowCount(new TreePath(parentPath,
            childValue));
      }
    }
    assert row == flattenRows().indexOf(path);
    assert ((TreePath) flattenRows().get(
        row)).equals(path);
    return row;
  }

  /**
   * Returns the number of visible rows of this path's subtree, including
   * the path's own row.
   */
  public int visibleRowCount(final TreePath path) {
    assert path
        != null;
    assert isAttached(path);
    assert areAncestorsExpanded(path);

    final TreeModel model = getDataModel();
    final Object value = path.getValue();
    // A leaf or collapsed node takes only its own row.
    if (model.isLeaf(value)
        || !isExpanded(path)) {
      return 1;
    }
    final ListValue values = model.getChildren(value);
    final int count = values.size();

    int index;
    // With only leaf children, the count is the node's row plus one per child; for 3 leaves that
    // is 4.
    if (model.hasOnlyLeafChildren(value)) {
      index = count + 1;
    } else {
      index = 1; // this row
      // Add the visible rows of every child
      for (int i = 0; i < count; i++) {
        final Object childValue = values.get(i);
        index += visibleRowCount(new TreePath(path, childValue));
      }
    }
    assert index >= 1 + count;
    return index;
  }

  // ================
  // State
  // ================

  @Override
  protected void setShowRoot(boolean forSelection) {
    // Changing root visibility shifts every row index, so rows are invalidated.
    super.setShowRoot(forSelection);
    invalidateRows();

    // When the root is hidden, it is expanded so that its children show
    if (!showRoot && getDataModel() != null) {
      expand(rootPath);
    }
  }

  // ================
  // Layout Data
  // ================

  public TreeLayoutState getLayoutState() {
    return layoutState;
  }

  /**
   * The assertion allows only setting a state when none is held, or clearing one that is held.
   */
  public void setLayoutState(TreeLayoutState value) {
    assert (value != null) != (layoutState != null);
    this.layoutState = value;
  }

  // ================
  // Cell Hits
  // ================

  /**
   * Returns the path of the hit row and the relative vertical position
   * within it.
   */
  final CellHit hitTestCell(double x, double y) {
    // Off-row points return null. For example, y 47 in row 2, which starts at 40 with height 20,
    // gives a relative position of 0.35.
    final int rowIndex = rowIndexAt(x, y);
    if (rowIndex == -1) {
      return null;
    }
    final long top = rowTop(rowIndex);
    final int rowHeight = this.rowHeight;
    final TreePath rowPath = pathAt(rowIndex);
    final float ry = (float) ((y - top) / rowHeight);
    assert ry >= 0 && ry <= 1.0f;
    final CellHit mouseArea = new CellHit(rowPath,
        ry);
    return mouseArea;
  }

  // ================
  // Drag and Drop
  // ================

  @Override
  public DropTarget
  getDropTarget(final double widgetX, final double widgetY,
      final DragContext type) {
    // A drop target exists only while an overlay is set; the coordinates and drag context are not
    // consulted.
    return overlay != null ? hitListener : null;
  }

  public TreePainter getPainter() {
    return painter;
  }

  // ================
  // Filters
  // ================

  public RowDragFilter findFilter(TreePath path) {
    // The first filter that accepts the path wins, so the default filter added in initialize takes
    // precedence over later ones.
    assert path != null;
    for (final Iterator i = filters.iterator(); i.hasNext(); ) {
      final RowDragFilter filter = (RowDragFilter) i.next();
      if (filter.accepts(path, this)) {
        return filter;
      }
    }
    return null;
  }

  public void addFilter(RowDragFilter filter) {
    assert filter != null;
    // Duplicates are rejected only by the assertion.
    assert !filters
        .contains(filter);
    filters.add(filter);
  }

  public void setPainter(TreePainter painter) {
    this.painter = painter;
  }

  public void setOverlay(TreeOverlay overlay) {
    this.overlay = overlay;
  }

  @Override
  public DragSource
  getDragSource(final double x, final double y, final DragContext type) {
    // Dragging starts only on a row that some filter accepts.
    final TreePath rowPath = rowAt(x, y);
    if (rowPath != null) {
      final RowDragFilter filter = findFilter(rowPath);
      if (filter != null) {
        return new RowDragSource(this, rowPath,
            filter);
      }
    }
    return null;
  }

  /**
   * Repaints the full-width area of one row; the index must be a valid row.
   */
  private void scrollRowIntoView(int index) {
    assert index >= 0 && index < getRowCount();
    repaintArea(0L, rowTop(index), getWidth(), rowHeight);
  }

  /**
   * Repaints a row only if it sits in a valid cached window, converting its offset to a row index.
   */
  final void repaintRow(TreePath path) {
    if (rowsValid) {
      int rowOffset = indexOfRow(path);
      if (rowOffset != -1) {
        scrollRowIntoView(firstVisibleIndex + rowOffset);
      }
    }
  }

  /**
   * With valid rows, the cached entry's selected flag is updated and its row repainted. With stale
   * rows, the flag is still updated when the path is visible and present in the old list.
   */
  private void updateRowSelection(TreePath path, boolean selected) {
    assert path != null;
    if (rowsValid) {
      int rowOffset = indexOfRow(path);
      if (rowOffset != -1) {
        ((RowEntry) rows.get(rowOffset)).selected.set(selected);
        int index = firstVisibleIndex + rowOffset;
        assert index == rowIndexOf(path);
        scrollRowIntoView(index);
      }
    } else if (areAncestorsExpanded(path)) {
      int rowOffset = indexOfRow(path);
      if (rowOffset != -1) {
        ((RowEntry) rows.get(rowOffset)).selected.set(selected);
      }
      repaintRow(path);
    }
  }

  // ===============================
  // Listeners
  // ===============================

  private final DropTarget hitListener = new TreeDropTarget(this);

  // ========================
  // Lifecycle
  // ========================

  @Override
  protected void onShow() {
    super.onShow();
    // The refresh listener is registered only while the widget is shown.
    UiContext.get().addRefreshListener(refreshListener);
  }

  @Override
  protected void onHide() {
    // Column views release their rows and the cache is emptied, so the next updateRows finds no
    // old entries and creates every entry anew.
    super.onHide();
    for (TreeColumnView view : (List<TreeColumnView>)columnViews) {
      view.releaseRows();
    }
    rowsValid = false;
    if (rows != null) {
      rows.clear();
    }
    UiContext.get().removeRefreshListener(refreshListener);
  }

  /**
   * Performs the same cleanup as onHide but keeps the refresh listener, and goes through
   * invalidateRows so repaint and layout are requested too.
   */
  public void clearRows() {
    for (TreeColumnView view : (List<TreeColumnView>)columnViews) {
      view.releaseRows();
    }
    invalidateRows();
    if (rows != null) {
      rows.clear();
    }
  }

  // ========================
  // Hooks
  // ========================

  final void invalidateRows() {
    rowCountValid = false;
    if (rowsValid) {
      rowsValid = false;
      repaint();
    }
    requestLayout();
  }

  private final RefreshListener refreshListener = new TreeRefreshListener(this);
  /**
   * Both selection listeners are attached to each new selection model and removed from the old one
   * in setSelectionModel.
   */
  private final ListListener valueListener = new SelectionListListener(this);

  private final ValueListener propertyListener = new LeadListener(this);

  /**
   * One default filter instance is shared by all trees.
   */
  private static final RowDragFilter defaultPredicate = new DefaultRowDragFilter();

  @Override
  protected void onEnabledChanged(boolean sync) {
    super.onEnabledChanged(sync);
  }

  @Override
  protected void defineVariables(EvaluationContext evalContext) {
    super.defineVariables(evalContext);
    // Exposes the widget to expressions under the name tree_widget.
    evalContext.define("tree_widget", this);
  }

  // ====================
  // Invariants
  // ====================

  @Override
  public void checkInvariant()
      throws InvariantFailedException {
    // Input and rootPath are both null or both set, rootPath is the single-element path of the
    // model root, and every selected path and the lead are in the model and visible.
    super.checkInvariant();
    assert input == null && rootPath == null
        || input != null && rootPath != null;
    assert input
        == null
        || rootPath.getDepth() == 1;
    assert input
        == null
        || rootPath.getValue().equals(getDataModel().getRoot());
    assert validateSelection();
    assert getSelectionModel().getLead()
        == null || isAttached((TreePath)
        getSelectionModel().getLead());
    assert getSelectionModel().getLead()
        == null || areAncestorsExpanded((TreePath)
        getSelectionModel().getLead());
  }

  /**
   * Returns true so it can sit inside an assert.
   */
  private boolean validateSelection() {
    for (final Iterator i = ((List) getSelectionModel().getSelection()
        .getValue()).iterator();
         i.hasNext(); ) {
      final TreePath sel = (TreePath) i.next();
      assert isAttached(sel);
      assert areAncestorsExpanded(sel);
    }
    return true;
  }

  // ====================
  // Activation
  // ====================

  @Override
  protected void onDoubleClick(PointerEvent event) {
    // Only the y coordinate is used. A hit row is passed straight to activateItem, so unlike
    // activate it never toggles expansion; empty space goes to the superclass.
    final int rowIndex = rowIndexAtY(event.getY());
    if (rowIndex != -1) {
      activateItem(pathAt(rowIndex));
    } else {
      super.onDoubleClick(event);
    }
  }

  /**
   * Leaves are activated, inner nodes other than the root are toggled, and the root itself does
   * nothing.
   */
  public void activate(final TreePath path) {
    assert path != null;
    assert areAncestorsExpanded(path);
    final TreeModel model = getDataModel();
    if (model.isLeaf(path.getValue())) {
      activateLeaf(path);
    } else if (!path.isRoot()) {
      toggleExpanded(path);
    }
  }

  /**
   * Subclasses can override this hook to change how leaves are activated.
   */
  protected void activateLeaf(final TreePath path) {
    assert path != null;
    assert getDataModel().isLeaf(path.getValue());
    activateItem(path);
  }

  @Override
  protected boolean acceptsContextMenu(final double x, final double y, final ClickModifiers button) {
    // Context menus are accepted anywhere; onContextMenu decides what to show.
    return true;
  }

  @Override
  protected void onContextMenu(final PointerEvent event) {
    // A hit row's model value is passed to the menu, while empty space goes to the superclass.
    final int rowIndex = rowIndexAtY(event.getY());
    if (rowIndex != -1) {
      showContextMenu(pathAt(rowIndex).getValue());
    } else {
      super.onContextMenu(event);
    }
  }

  // ====================
  // Row Style
  // ====================

  @Override
  protected void onStyleChanged(TreeStyle style) {
    // A style change re-applies the text color from the current row style.
    super.onStyleChanged(style);
    applyRowStyle(rowStyle());
  }

  protected void applyRowStyle(TreeStyle rowStyle) {
    // The style's text color must be a TextColor or the cast fails.
    setTextColor((TextColor) rowStyle.getTextColor());
  }

  // ================
  // Expansion Policy
  // ================

  public void setExpansionPolicy(ExpansionPolicy expansionPolicy) {
    this.expansionPolicy = expansionPolicy;
  }

  /**
   * Covers children at indexes start to start + numLength - 1; for example, start 2 and numLength
   * 3 cover indexes 2, 3 and 4. Only non-leaf children that the policy approves are expanded, and
   * without a policy nothing happens. The parent must already be expanded for expand's
   * preconditions to hold.
   */
  private void
  addChildrenByPolicy(final TreePath parentPath,
                      final ListValue children, final int start, final int numLength) {
    assert parentPath != null;
    if (expansionPolicy != null) {
      final TreeModel model = getDataModel();
      for (int i = start; i < start + numLength; i++) {
        final Object value = children.get(i);
        if (!model.isLeaf(value) && expansionPolicy
            .shouldExpand(parentPath, value)) {
          expand(new TreePath(parentPath, value));
        }
      }
    }
  }

  // ================
  // Visibility
  // ================

  public RowVisibility visibilityFor(TreePath path) {
    // VISIBLE_WHEN_NEEDED applies when no visibility policy is set.
    RowVisibility visibility = RowVisibility.VISIBLE_WHEN_NEEDED;
    if (visibilityPolicy != null) {
      visibility = visibilityPolicy.visibilityFor(path);
    }
    assert visibility != null;
    return visibility;
  }

  // =================
  // Miscellaneous
  // =================

  public void setVisibilityPolicy(RowVisibilityPolicy visibilityPolicy) {
    this.visibilityPolicy = visibilityPolicy;
  }

  @Override
  public Object getSelectionSource() {
    return getSelectionModel();
  }

}
