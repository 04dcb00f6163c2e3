/*
 * Empty marker interface that declares no members, so implementing it adds no behavior.
 */
package cn.jalrivia.core.data.res;

public interface IRestResData {
}
