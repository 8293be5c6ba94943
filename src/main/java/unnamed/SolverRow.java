/*
 * Represents one row of a linear equation system, read as variable = constant plus the sum of
 * coefficient times variable, with the coefficients kept in a RowVariables list. Rows are built
 * from greater-than or lower-than constraints with a slack variable. A pivot candidate is chosen
 * by its most negative coefficient, and pivot makes that variable the row's subject.
 * substituteVariable and updateFromRow fold known values or other rows into this one, marking the
 * row and the EquationSystem solved once no terms remain.
 */
package unnamed;

import java.util.ArrayList;

public class SolverRow {
    public final RowVariables rowVariables;
    public SolverVar variable = null;
    public float constant = 0;
    public final ArrayList pendingList = new ArrayList<>();
    public boolean isSolved = false;

    public SolverRow(VariableCache cache) {
        rowVariables = new RowVariables(this, cache);
    }

    public final void addSingleError(EquationSystem system, int sign) {
        rowVariables.add(system.getVariable(sign), 1f);
        rowVariables.add(system.getVariable(sign), -1f);
    }

    /**
     * Adds A with -1, B with +1 and slack with +1 and stores the margin as the constant; a
     * negative margin stores its absolute value and flips all three signs, so margin -5 gives
     * constant 5 with A +1, B -1 and slack -1. A zero margin leaves the constant unchanged.
     */
    public final void createRowGreaterThan(SolverVar variableA, SolverVar variableB, SolverVar variableSlack, int margin) {
        boolean inverse = false;
        if (margin != 0) {
            if (margin < 0) {
                margin = margin * -1;
                inverse = true;
            }

            this.constant = margin;
        }

        if (!inverse) {
            rowVariables.add(variableA, -1);
            rowVariables.add(variableB, 1);
            rowVariables.add(variableSlack, 1);
        } else {
            rowVariables.add(variableA, 1);
            rowVariables.add(variableB, -1);
            rowVariables.add(variableSlack, -1);
        }
    }

    /**
     * Same as createRowGreaterThan except for the slack sign: -1 normally and +1 when the margin
     * is negative.
     */
    public final void createRowLowerThan(SolverVar variableA, SolverVar variableB, SolverVar variableSlack, int margin) {
        boolean inverse = false;
        if (margin != 0) {
            if (margin < 0) {
                margin = margin * -1;
                inverse = true;
            }

            this.constant = margin;
        }

        if (!inverse) {
            rowVariables.add(variableA, -1);
            rowVariables.add(variableB, 1);
            rowVariables.add(variableSlack, -1);
        } else {
            rowVariables.add(variableA, 1);
            rowVariables.add(variableB, -1);
            rowVariables.add(variableSlack, 1);
        }
    }

    public SolverVar pickPivot(boolean[] avoid) {
        return pickPivotCandidate(avoid, null);
    }

    public boolean isEmpty() {
        return variable == null && constant == 0 && rowVariables.size() == 0;
    }

    /**
     * Returns the eligible variable with the most negative coefficient, or null when none is
     * negative; coefficients -2 and -5 pick the -5 one. Variables flagged in avoid by their id,
     * and exclude itself, are skipped.
     */
    public final SolverVar pickPivotCandidate(boolean[] avoid, SolverVar exclude) {
        float minValue = 0;
        SolverVar pivot = null;
        int size = rowVariables.size();
        for (int i = 0; i < size; i++) {
            float value = rowVariables.valueAt(i);
            if (value < 0) {
                SolverVar v = rowVariables.variableAt(i);
                if ((avoid == null || !avoid[v.id]) && v != exclude) {
                    // only variables of type 3 or 4 are candidates
                    int type = v.type;
                    if ((type == 3 || type == 4) && value < minValue) {
                        minValue = value;
                        pivot = v;
                    }
                }
            }
        }

        return pivot;
    }


    /**
     * Makes v the subject: a previous subject goes back into the terms with coefficient -1 and
     * index -1, then v's coefficient c is removed and the constant and all remaining coefficients
     * are divided by -c. Example: constant 6 with c -3 divides by 3, giving constant 2. When -c is
     * 1 the division is skipped.
     */
    public final void pivot(SolverVar v) {
        if (variable != null) {
            rowVariables.add(variable, -1);
            variable.index = -1;
            variable = null;
        }

        float amount = rowVariables.remove(v, true) * -1;
        variable = v;
        if (amount == 1) return;
        constant = constant / amount;
        int head = rowVariables.head;
        int count = 0;
        // Walks the linked entries from head through next, stopping at -1 or after count entries.
        while (head != -1 && count < rowVariables.count) {
            rowVariables.values[head] = rowVariables.values[head] / amount;
            head = rowVariables.next[head];
            count++;
        }
    }

    /**
     * Only restricted variables are substituted: their coefficient times their current value moves
     * into the constant, so coefficient 2 and value 5 add 10, and the term is removed. With no
     * terms left, the row and the system are marked solved.
     */
    public final void substituteVariable(EquationSystem system, SolverVar variable, boolean removeFromDefinition) {
        if (variable.restricted) {
            float value = rowVariables.getValue(variable);
            constant += (value * variable.value);
            rowVariables.remove(variable, removeFromDefinition);
            if (removeFromDefinition)
                variable.addToRow(this);
            if (rowVariables.size() == 0) {
                isSolved = true;
                system.solved = true;
            }
        }
    }

    /**
     * Replaces row.variable here by row's definition: with c its coefficient in this row, every
     * term of row is added scaled by c and row's constant times c joins this constant, so c 3 and
     * constant 4 add 12. A row left with a subject and no terms is marked solved along with the
     * system.
     */
    public void updateFromRow(EquationSystem system, SolverRow row, boolean removeFromDefinition) {
        float value = rowVariables.getValue(row.variable);
        rowVariables.remove(row.variable, removeFromDefinition);
        RowVariables definition = row.rowVariables;
        int size = definition.size();
        for (int i = 0; i < size; i++) {
            SolverVar v = definition.variableAt(i);
            float definitionValue = definition.getValue(v);
            rowVariables.addValue(v, definitionValue * value, removeFromDefinition);
        }

        constant += (row.constant * value);
        if (removeFromDefinition)
            row.variable.addToRow(this);

        if (variable != null && rowVariables.size() == 0) {
            isSolved = true;
            system.solved = true;
        }
    }

    /**
     * Prints the subject or 0, then the constant when non-zero, then each non-zero term by
     * variable id, dropping a coefficient of 1 and using signs as separators; subject x, constant
     * 0 and coefficient -1 for id 5 give x = - 5. A row with nothing after the equals sign prints
     * 0.0.
     */
    @Override
    public String toString() {
        String s = (variable == null) ? "0" : variable + "";
        s += " = ";

        boolean addedVariable = false;
        if (constant != 0) {
            s += constant;
            addedVariable = true;
        }

        int size = rowVariables.size();
        for (int i = 0; i < size; i++) {
            SolverVar v = rowVariables.variableAt(i);
            if (v == null) continue;
            float value = rowVariables.valueAt(i);
            if (value == 0) continue;
            String key = v.id + "";

            if (!addedVariable) {
                if (value < 0) {
                    s += "- ";
                    value = value * -1;
                }
            } else {
                if (value > 0) {
                    s += " + ";
                } else {
                    s += " - ";
                    value = value * -1;
                }
            }

            if (value == 1) {
                s += key;
            } else {
                s += value + " " + key;
            }

            addedVariable = true;
        }

        if (!addedVariable) {
            s += "0.0";
        }
        return s;
    }


}
