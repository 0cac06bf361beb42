package vendas;

/**
 * Busca de peças do modo CDV: a mesma busca de produtos, aberta com o título "Localizar Peça(s)".
 */
public class Interface_Busca_Produto_CDV extends Interface_Busca_Produto {
}
