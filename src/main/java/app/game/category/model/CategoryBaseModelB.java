/*
 * Empty subtype of CategoryBaseModel, adding no fields or behavior.
 */
package app.game.category.model;

public class CategoryBaseModelB extends CategoryBaseModel{
}
