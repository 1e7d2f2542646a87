/* Tabelas do IxreBex (003_ixrebex) e do escolaweb (002_escolaweb). Os inserts do escolaweb
   nao listam as colunas e as listas as leem por posicao: a ordem das colunas importa. */
create table PROFESSOR (
  CodProfessor  varchar(10) not null primary key,
  NomeProfessor varchar(60)
);

create table MATERIA (
  CodMateria  varchar(10) not null primary key,
  NomeMateria varchar(60),
  Creditos    integer
);

/* Sem chaves estrangeiras: as pesquisas usam juncoes internas e deixam de fora os pares cujo
   professor ou materia nao existe mais. */
create table QUALIFICACAO (
  CodProfessor varchar(10) not null,
  CodMateria   varchar(10) not null
);
