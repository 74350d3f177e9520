/*
 * Holds one attribute filter of an Action, a name, an operator and a list of operands, as a JAXB
 * type, and maps each operator to and from the short code stored in the campaign content: eq, ne,
 * ge, lt, contains and contains_not. Action uses getOperatorFromString when reading content and
 * getOperatorString when writing it back.
 */
package com.telmerex.smarttarget.promotions;

import com.telmerex.smarttarget.SmartTargetException;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = {"name", "operator", "operands"})
public class ActionFilter {

    public enum Operator {
        Equals,
        NotEquals,
        GreaterThanOrEquals,
        LessThan,
        Contains,
        NotContains
    }

    public ActionFilter() {
    }

    public ActionFilter(String name, Operator operator, List<ActionFilterOperand> operands) {
        this.name = name;
        this.operator = operator;
        this.operands = operands;
    }

    @XmlElement(name = "Name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @XmlElement(name = "Operator")
    public Operator getOperator() {
        return operator;
    }

    public void setOperator(Operator operator) {
        this.operator = operator;
    }

    @XmlElementWrapper(name = "Operands")
    @XmlElement(name = "Operand")
    public List<ActionFilterOperand> getOperands() {
        return operands;
    }

    public void setOperands(List<ActionFilterOperand> operands) {
        this.operands = operands;
    }

    private String name;
    private Operator operator;

    private List<ActionFilterOperand> operands;

   // Gives the code that Action passes to the content model's Operator.fromValue. A value outside
   // the switch falls through to the exception.
   public static String getOperatorString(Operator operator) throws SmartTargetException {
        switch(operator) {
            case Equals:
                return "eq";
            case NotEquals:
                return "ne";
            case GreaterThanOrEquals:
                return "ge";
            case LessThan:
                return "lt";
            case Contains:
                return "contains";
            case NotContains:
                return "contains_not";
        }
        throw new SmartTargetException(String.format("Unsupoorted ActionFilterOperator: '%s' encountered.", operator));
    }

    // The inverse mapping ignores case, so "EQ" and "eq" both give Equals; any other text throws
    // SmartTargetException with the text in the message.
    public static Operator getOperatorFromString(String operator) throws SmartTargetException {
        if( operator.equalsIgnoreCase("eq") ) {
            return Operator.Equals;
        }
        else if( operator.equalsIgnoreCase("ne") ){
            return Operator.NotEquals;
        }
        else if( operator.equalsIgnoreCase("ge") ){
            return Operator.GreaterThanOrEquals;
        }
        else if( operator.equalsIgnoreCase("lt") ){
            return Operator.LessThan;
        }
        else if( operator.equalsIgnoreCase("contains") ){
            return Operator.Contains;
        }
        else if( operator.equalsIgnoreCase("contains_not") ){
            return Operator.NotContains;
        }
        else {
            throw new SmartTargetException(String.format("Unsupoorted ActionFilterOperator: '%s' encountered.", operator));
        }
    }

}
