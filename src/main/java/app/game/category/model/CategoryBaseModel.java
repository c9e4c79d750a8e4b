/*
 * Empty base type that CategoryBaseModelB and CategoryBaseModelC extend.
 */
package app.game.category.model;

public class CategoryBaseModel {

}
