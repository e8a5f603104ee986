/*
 * Holds a formula as a tree of parse tokens and flattens it into the postfix token array, with
 * each node's children written before its own token. The constructor computes each node's size
 * once: its own token, its subtree, and for an IF one attribute slot per argument. toPtgs uses
 * that size to give the buffer its capacity up front. IF nodes go through writeIf, which records
 * positions from nextIndex and later fills them through setAt. The fill values are jump attributes
 * whose offsets come from the byte size of the tokens between those positions.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.AttrPtg;
import org.apache.poi.hssf.record.formula.FuncVarPtg;
import org.apache.poi.hssf.record.formula.Ptg;

public final class FormulaNode {
   public static final FormulaNode[] EMPTY_CHILDREN = new FormulaNode[0];
   private final Ptg ptg;
   private final FormulaNode[] children;
   private boolean isIf;
   private final int size;

   public FormulaNode(Ptg ptg) {
      this(ptg, EMPTY_CHILDREN);
   }

   public FormulaNode(Ptg ptg, FormulaNode a) {
      this(ptg, new FormulaNode[]{a});
   }

   public FormulaNode(Ptg ptg, FormulaNode a, FormulaNode b) {
      this(ptg, new FormulaNode[]{a, b});
   }

   public FormulaNode(Ptg ptg, FormulaNode[] children) {
      this.ptg = ptg;
      this.children = children;
      this.isIf = isIfFunction(ptg);
      int size = 1;

      for(int s = 0; s < children.length; ++s) {
         size += children[s].getSize();
      }

      // an IF needs one extra attribute token per argument
      this.size = this.isIf?size + children.length:size;
   }

   private void writeTo(FormulaTokenBuffer tokens) {
      if(isIfFunction(this.getPtg())) {
         this.writeIf(tokens);
      } else {
         for(int i = 0; i < this.getChildren().length; ++i) {
            this.getChildren()[i].writeTo(tokens);
         }

         tokens.add(this.getPtg());
      }

   }

   /**
    * Only a variable-argument function token named IF takes the IF path. Every other token is
    * written in plain postfix order.
    */
   private static boolean isIfFunction(Ptg ptg) {
      return ptg instanceof FuncVarPtg && "IF".equals(((FuncVarPtg)ptg).getName());
   }

   public static Ptg[] toPtgs(FormulaNode root) {
      // The buffer capacity is the precomputed tree size, which already includes the IF attribute
      // slots.
      FormulaTokenBuffer tokens = new FormulaTokenBuffer(root.getSize());
      root.writeTo(tokens);
      return tokens.getTokens();
   }

   // IF is encoded with an optimized-if attribute after the condition and goto attributes after each branch
   private void writeIf(FormulaTokenBuffer tokens) {
      this.getChildren()[0].writeTo(tokens);
      int testPos = tokens.nextIndex();
      this.getChildren()[1].writeTo(tokens);
      int fnPos = tokens.nextIndex();
      // This is the byte length of the true branch, measured from just after the test slot up to
      // the slot that follows the branch.
      int trueBranchSize = tokens.sizeOfRange(testPos + 1, fnPos);
      AttrPtg test = new AttrPtg();
      test.setOptimizedIf(true);
      AttrPtg trueBranch = new AttrPtg();
      trueBranch.setGoto(true);
      int result;
      // With three arguments the false branch is written as well and gets its own trailing goto.
      // With two arguments only the condition and the true branch exist.
      if(this.getChildren().length > 2) {
         this.getChildren()[2].writeTo(tokens);
         result = tokens.nextIndex();
         AttrPtg size1 = new AttrPtg();
         size1.setGoto(true);
         int data = tokens.sizeOfRange(fnPos + 1, result);
         // The 4 added bytes cover the goto attribute after the true branch, so the optimized-if
         // jumps past the branch and its goto.
         trueBranchSize += 4;
         test.setData((short)trueBranchSize);
         // For a false branch of 10 bytes, the goto after the true branch gets 10 + 8 - 1 = 17.
         trueBranch.setData((short)(data + 8 - 1));
         size1.setData((short)3);
         tokens.setAt(testPos, test);
         tokens.setAt(fnPos, trueBranch);
         tokens.setAt(result, size1);
      } else {
         trueBranchSize += 4;
         test.setData((short)trueBranchSize);
         trueBranch.setData((short)3);
         tokens.setAt(testPos, test);
         tokens.setAt(fnPos, trueBranch);
      }

      tokens.add(this.getPtg());
   }

   private int getSize() {
      return this.size;
   }

   public Ptg getPtg() {
      return this.ptg;
   }

   public FormulaNode[] getChildren() {
      return this.children;
   }
}
